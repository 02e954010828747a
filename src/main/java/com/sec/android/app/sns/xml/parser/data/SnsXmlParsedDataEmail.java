/*
 * Email address node chained through mLast and mNext; it does not extend the parsed-data base.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataEmail {
	public SnsXmlParsedDataEmail mLast;
	public SnsXmlParsedDataEmail mNext;
	public String mValue;

	/**
	 * Only mValue is set; both links start null.
	 */
	public SnsXmlParsedDataEmail (String emailAddr) {
		mValue = emailAddr;
	}
}
