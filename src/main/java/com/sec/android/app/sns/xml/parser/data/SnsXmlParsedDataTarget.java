/*
 * Holds a target's id, type, sub id and display name, plus four boxed comment and recommend
 * counts. Both constructors set type code 22.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataTarget extends SnsXmlParsedData {

	public String mID;
	public String mType;
	
	public String mSubID;
	public String mDisplayName;
	
	/**
	 * These Integer counts stay null until parsed, so an absent count differs from zero.
	 */
	public Integer mTotalComments;
	public Integer mTotalRecommends;
	public Integer mMyComments;
	public Integer mMyRecommends;
	

	public SnsXmlParsedDataTarget mNext;
	public SnsXmlParsedDataTarget mLast;

	public SnsXmlParsedDataTarget() {
		super();
		mDataType = 22;
	}
	
	public SnsXmlParsedDataTarget(final SnsXmlParsedData dataBase) {
		copyBaseMembers(this, dataBase);
		mDataType = 22;
	}
}
