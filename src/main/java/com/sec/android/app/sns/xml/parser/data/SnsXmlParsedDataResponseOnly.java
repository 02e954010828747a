/*
 * Carries no fields of its own. Its constructor only sets type code 18.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataResponseOnly extends SnsXmlParsedData {

	public SnsXmlParsedDataResponseOnly() {
		super();
		mDataType = 18;
	}

}
