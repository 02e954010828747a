/*
 * Describes a photo upload: file name, content, title, tag and an open file descriptor.
 * SnsRequestGenerator reads the file name and descriptor when it builds the matching body-upload
 * request. The fields are public, so they can also be changed directly.
 */
package com.sec.android.app.sns.request;

import android.os.ParcelFileDescriptor;
import android.util.Log;

public class SnsRequestPhotoUpload extends SnsRequest {
    public String mFileName;
    public String mContent;
    public String mTitle;
    public String mTag;
    public ParcelFileDescriptor mParcelFileDesc;

    public SnsRequestPhotoUpload(int appID, int spType, int reqType,
            String filename, String content, String title, String tag,
            ParcelFileDescriptor parcelFileDesc) {
        super(appID, spType, reqType);

        // The text fields go through setString. The descriptor is kept as the same object, not
        // copied.
        mFileName = setString(filename);
        mContent = setString(content);
        mTitle = setString(title);
        mTag = setString(tag);
        // The descriptor must not be null. The constructor logs toString, and toString calls
        // toString on the descriptor.
        mParcelFileDesc = parcelFileDesc;

        Log.i("SNS_FRAMEWORK", toString());
    }

    public String getFileName(){
    	return mFileName;
    }

    public String getContent(){
    	return mContent;
    }

    public String getTitle(){
    	return mTitle;
    }

    public String getTag(){
    	return mTag;
    }

    public ParcelFileDescriptor getParcelFileDesc(){
    	return mParcelFileDesc;
    }

    @Override
    public String toString() {
		StringBuilder strBuilder = new StringBuilder();

		strBuilder.append(this.getClass().getName());
		strBuilder.append(": mFileName = [" + mFileName + "]");
		strBuilder.append(",mContent = [" + mContent + "]");
		strBuilder.append(",mTitle = [" + mTitle + "]");
		strBuilder.append(",mTag = [" + mTag + "]");
		strBuilder.append(",mParcelFileDesc = ["+ mParcelFileDesc.toString()+ "]");
		return strBuilder.toString();
    }
}
