/*
 * Album cover photo with resolution, size and URL.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataCoverPhoto extends SnsXmlParsedData {
	public String mID;
	public String mResolution;
	public Integer mSize;
	public String mURL;
}
