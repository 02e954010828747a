/*
 * Attachment of an activity, chainable through mLast and mNext. It carries media and property
 * objects plus identifier strings for the attached item.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataAttachment extends SnsXmlParsedData {
	public SnsXmlParsedDataAttachment mLast;
	public SnsXmlParsedDataAttachment mNext;
	public String mType;
	public String mName;
	public String mCaption;
	public String mDescription;
	public SnsXmlParsedDataMedia mMedia;
	public SnsXmlParsedDataProperty mProperty;
	public String mPhotoID;
	public String mAlbumID;
	public String mAlbumName;
	public String mEventID;
	public String mNoteID;
	public String mProfileID;
	public String mGroupID;
	public String mVideoID;
}
