/*
 * Parsed album record, typed 1, with its cover photo, photo count and chain links.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataAlbum extends SnsXmlParsedData {
	public SnsXmlParsedDataAlbum mLast;
	public SnsXmlParsedDataAlbum mNext;
	public String mID;
	public Long mCreateTime;
	public Long mModifyTime;
	public String mCreatorID;
	public SnsXmlParsedDataCoverPhoto mCoverPhoto;
	public String mDescription;
	public String mName;
	public String mVisible;
	public String mPlace;
	public Integer mPhotosCount;
	public Boolean mProfilePhotos;
	public String mSP;
	public String mWapID;

	public SnsXmlParsedDataAlbum () {
		mDataType = 1;
	}

	/**
	 * Shared fields come from parsedDataObj, then the type is set to 1, which the copy does not
	 * touch.
	 */
	public SnsXmlParsedDataAlbum (SnsXmlParsedData parsedDataObj) {
		copyBaseMembers (this, parsedDataObj);
		mDataType = 1;
	}
}
