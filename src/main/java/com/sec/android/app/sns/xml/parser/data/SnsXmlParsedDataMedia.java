/*
 * Media item of an attachment, chainable through mLast and mNext, with source, link and identifier
 * strings.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataMedia extends SnsXmlParsedData {
	public SnsXmlParsedDataMedia mLast;
	public SnsXmlParsedDataMedia mNext;
	public String mType;
	public String mSrc;
	public String mAlt;
	public String mHref;
	public String mPhotoID;
	public String mWapPhotoID;
	public String mThumbnailURL;
	public String mVideoID;
	public String mNoteID;
	public String mMoodID;
	public String mAlbumID;
	public String mAlbumName;
}
