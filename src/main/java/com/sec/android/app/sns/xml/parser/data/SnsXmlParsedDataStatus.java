/*
 * Holds a status id, its text, a creation time and a comment count. It has only a no-arg
 * constructor, which sets type code 21.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataStatus extends SnsXmlParsedData {

	public String mID;
	public String mStatus;
	public Long mCreateTime;
	public Integer mCommentsCount;

	public SnsXmlParsedDataStatus() {
		super();
		mDataType = 21;
	}
}
