/*
 * Holds one work entry: employer, city, position, department, country, and start and end months
 * kept as strings, with self-typed links.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataWork extends SnsXmlParsedData {

	public String mEmployer;
	public String mCity;
	public String mPosition;
	public String mStartMonth;

	public String mEndMonth;
	public String mDepartment;
	public String mCountry;

	public SnsXmlParsedDataWork mNext;
	public SnsXmlParsedDataWork mLast;
}
