/*
 * Wraps only a nested attached photo object and sets no type code.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataURL extends SnsXmlParsedData {
	
	public SnsXmlParsedDataAttachedPhoto mAttachedPhoto;
	
}
