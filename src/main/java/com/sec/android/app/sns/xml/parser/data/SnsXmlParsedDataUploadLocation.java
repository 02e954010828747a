/*
 * Holds an upload destination's host address, resource id and file name, with self-typed links.
 * Both constructors set type code 24.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataUploadLocation extends SnsXmlParsedData {

	public String mHostAddr;
	public String mResourceID;
	public String mFileName;

	public SnsXmlParsedDataUploadLocation mNext;
	public SnsXmlParsedDataUploadLocation mLast;

	public SnsXmlParsedDataUploadLocation() {
		super();
		mDataType = 24;
	}

	public SnsXmlParsedDataUploadLocation(final SnsXmlParsedData dataBase) {
		copyBaseMembers(this, dataBase);
		mDataType = 24;
	}
}
