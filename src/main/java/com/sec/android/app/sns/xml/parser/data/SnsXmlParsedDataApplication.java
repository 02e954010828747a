/*
 * Application name attached to an activity; mDataType stays -1.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataApplication extends SnsXmlParsedData {
	public String mName;
}
