/*
 * Parsed link record, typed 11, holding a URL and a photo.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataLink extends SnsXmlParsedData {
	public String mURL;
	public SnsXmlParsedDataPhoto mPhoto;

	public SnsXmlParsedDataLink () {
		mDataType = 11;
	}

	/**
	 * After the shared fields are copied, the type is set to 11.
	 */
	public SnsXmlParsedDataLink (SnsXmlParsedData parsedDataObj) {
		copyBaseMembers (this, parsedDataObj);
		mDataType = 11;
	}
}
