/*
 * Holds only a thumbnail URL string and sets no type code.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataPhotoThumbnail extends SnsXmlParsedData {

	public String mUrl;
	
}
