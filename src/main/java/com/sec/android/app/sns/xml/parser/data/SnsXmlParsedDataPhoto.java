/*
 * Holds one parsed photo record: ids, owner and album details, times, counts, and nested comment,
 * author, thumbnail, main photo, tag and attached photo objects. Both constructors set type code
 * 16.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataPhoto extends SnsXmlParsedData {

	public String mID;
	public String mOwnerID;
	public String mOwnerName;
	public String mStatus;
	public String mContent;
	/**
	 * Times and counts use boxed types, so each stays null until parsed and an absent value
	 * differs from zero. Unboxing a null throws NullPointerException.
	 */
	public Long mUploadTime;
	public Long mShootTime;
	public String mAlbumID;
	public String mAlbumName;
	public String mPlace;
	public String mAuthorName;
	public String mAuthorID;
	public Integer mRecommendsCount;
	public SnsXmlParsedDataComment mComment;
	public Integer mCommentsCount;
	public String mAlbumCaption;
	public String mLocation;

	public String mTitle;
	public String mResolution;
	public String mURL;
	public SnsXmlParsedDataAuthor mAuthor;
	public SnsXmlParsedDataThumbnail mThumbnail;
	public SnsXmlParsedDataMainPhoto mMainPhoto;
	public SnsXmlParsedDataTag mTag;
	public SnsXmlParsedDataAttachedPhoto mAttachedPhoto;

	public Integer mCounts;
	public Integer mSize;

	public SnsXmlParsedDataPhoto mNext;
	public SnsXmlParsedDataPhoto mLast;

	public SnsXmlParsedDataPhoto() {
		super();
		mDataType = 16;
	}

	public SnsXmlParsedDataPhoto(final SnsXmlParsedData dataBase) {
		copyBaseMembers(this, dataBase);
		mDataType = 16;
	}

}
