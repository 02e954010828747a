/*
 * Holds a thread id, a boxed unread count and a nested message, with self-typed links. Both
 * constructors set type code 23.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataThread extends SnsXmlParsedData {

	public String mID;
	public Integer mUnread;
	public SnsXmlParsedDataMessage mMessage;

	public SnsXmlParsedDataThread mNext;
	public SnsXmlParsedDataThread mLast;

	public SnsXmlParsedDataThread() {
		super();
		mDataType = 23;
	}

	public SnsXmlParsedDataThread(final SnsXmlParsedData dataBase) {
		copyBaseMembers(this, dataBase);
		mDataType = 23;
	}
}
