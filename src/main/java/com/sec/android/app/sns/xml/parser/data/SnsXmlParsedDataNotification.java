/*
 * Holds one parsed notification entry: a count, an id, a name and mSp, plus self-typed links. Both
 * constructors set type code 14.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataNotification extends SnsXmlParsedData {

	public int mCount;
	public String mID;
	public String mName;
	public String mSp;

	public SnsXmlParsedDataNotification mNext;
	public SnsXmlParsedDataNotification mLast;

	public SnsXmlParsedDataNotification() {
		super();
		mDataType = 14;
	}

	public SnsXmlParsedDataNotification(final SnsXmlParsedData dataBase) {
		// This runs after the copy, so type code 14 remains even if the copy writes mDataType.
		copyBaseMembers(this, dataBase);
		mDataType = 14;
	}
}
