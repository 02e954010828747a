/*
 * Holds a profile photo's URL, size, resolution, album id and view URLs, with self-typed links.
 * The explicit null initializers match Java's defaults.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataProfilePhoto extends SnsXmlParsedData {

	public String mURL = null;

	public Integer mSize = null;
	public String mResolution = null;

	public String mAlbumID = null;
	public String mMidViewURL = null;
	public String mFullViewURL = null;

	public SnsXmlParsedDataProfilePhoto mNext = null;
	public SnsXmlParsedDataProfilePhoto mLast = null;
	
}
