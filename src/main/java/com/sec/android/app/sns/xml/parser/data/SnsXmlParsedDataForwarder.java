/*
 * Forwarder of an activity, chainable through mLast and mNext.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataForwarder extends SnsXmlParsedData {
	public SnsXmlParsedDataForwarder mLast;
	public SnsXmlParsedDataForwarder mNext;
	public String mID;
	public String mName;
	public SnsXmlParsedDataProfilePhoto mProfilePhoto;
}
