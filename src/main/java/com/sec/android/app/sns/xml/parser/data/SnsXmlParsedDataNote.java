/*
 * Note with author, attached photo and comment; mDataType stays -1.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataNote extends SnsXmlParsedData {
	public SnsXmlParsedDataAuthor mAuthor;
	public SnsXmlParsedDataAttachedPhoto mAttachedPhoto;
	public SnsXmlParsedDataComment mComment;
}
