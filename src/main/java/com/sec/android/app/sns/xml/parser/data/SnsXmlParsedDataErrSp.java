/*
 * Node in a chain of error-sp strings, outside the parsed-data hierarchy.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataErrSp {
	public SnsXmlParsedDataErrSp mLast;
	public SnsXmlParsedDataErrSp mNext;
	public String mValue;

	public SnsXmlParsedDataErrSp (String errSpValue) {
		mValue = errSpValue;
	}

	/**
	 * Builds new nodes rather than sharing the source's. For a source A to B to C, this object
	 * gets A, followed by new nodes for B and C. mLast is not set on any node.
	 */
	public SnsXmlParsedDataErrSp (SnsXmlParsedDataErrSp errSpObj) {
		SnsXmlParsedDataErrSp curErrSp = this;

		if (errSpObj.mValue != null) {
			curErrSp.mValue = errSpObj.mValue;
			errSpObj = errSpObj.mNext;
		}
		while (errSpObj != null) {
			curErrSp.mNext = (errSpObj.mValue == null) ? null : (new SnsXmlParsedDataErrSp (errSpObj.mValue));
			curErrSp = curErrSp.mNext;
			errSpObj = errSpObj.mNext;
		}
	}
}
