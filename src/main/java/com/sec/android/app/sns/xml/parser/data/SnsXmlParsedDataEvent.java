/*
 * Event holding an attached photo; mDataType stays -1.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataEvent extends SnsXmlParsedData {
	public SnsXmlParsedDataAttachedPhoto mAttachedPhoto;
}
