/*
 * Holds a thumbnail's URL, resolution and boxed size. It has no links and no type code.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataThumbnail extends SnsXmlParsedData {

	public String mURL;
	public String mResolution;
	public Integer mSize;

}
