/*
 * Holds a receiver's id, name, unread value and profile photo, with self-typed links. The unread
 * value is kept as a string, not a number.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataReceiver extends SnsXmlParsedData {

	public String mID;
	public String mName;
	public String mUnread;
	public SnsXmlParsedDataProfilePhoto mProfilePhoto;

	public SnsXmlParsedDataReceiver mNext;
	public SnsXmlParsedDataReceiver mLast;

}
