/*
 * Holds an RSVP type, a nested member, and a primitive member count that reads 0 until set, with
 * self-typed links.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataRSVP extends SnsXmlParsedData {

	public String mType;
	public int mMembersCount;
	public SnsXmlParsedDataMember mMember;

	public SnsXmlParsedDataRSVP mNext;
	public SnsXmlParsedDataRSVP mLast;
}
