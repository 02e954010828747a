/*
 * Profile info with name, birthday and nested address, work, phone and email objects. With no
 * constructor, mDataType stays -1.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataInfo extends SnsXmlParsedData {
	public String mFirstName;
	public String mLastName;
	public String mBirthday;
	public SnsXmlParsedDataAddress mAddress;
	public SnsXmlParsedDataWork mWork;
	public SnsXmlParsedDataPhoneNum mPhoneNum;
	public SnsXmlParsedDataEmail mEmail;
}
