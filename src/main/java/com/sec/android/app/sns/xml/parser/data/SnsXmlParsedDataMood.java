/*
 * Mood text with its icon ID and URL.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataMood extends SnsXmlParsedData {
	public String mID;
	public String mText;
	public String mIconID;
	public String mIconURL;
}
