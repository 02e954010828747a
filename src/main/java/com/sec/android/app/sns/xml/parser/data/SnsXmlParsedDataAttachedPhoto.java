/*
 * Photo attached to an event or note, chainable through mLast and mNext, with size and URLs.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataAttachedPhoto extends SnsXmlParsedData {
	public SnsXmlParsedDataAttachedPhoto mLast;
	public SnsXmlParsedDataAttachedPhoto mNext;
	public String mAlbumID;
	public String mID;
	public String mResolution;
	public Integer mSize;
	public String mURL;
	public String mThumbnailURL;
}
