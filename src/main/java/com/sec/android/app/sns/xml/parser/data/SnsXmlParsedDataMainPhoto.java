/*
 * Main photo with resolution, size and URL.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataMainPhoto extends SnsXmlParsedData {
	public String mResolution;
	public Integer mSize;
	public String mURL;
}
