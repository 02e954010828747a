/*
 * Maps a request type number to a new composer that builds that type's body. Types 0-3 go to the
 * auth composer, 4-5 to the activity composer and 6-7 to the comment composer, each of which
 * handles exactly those types. Since every call makes a new instance, the auth composer's saved
 * keys are not shared between calls.
 */
package com.sec.android.app.sns.xml.composer;

import android.content.Context;

public final class SnsXmlComposerFactory {

    public SnsXmlComposerFactory() {
    }

    public SnsXmlComposer newComposer(int reqType, Context c) {
        if (reqType >= 0 && reqType <= 3) {
            return new SnsXmlComposerAuth(c);
        } else if(reqType == 4 || reqType == 5){
            return new SnsXmlComposerActivity(c);
        } else if (reqType >= 6 && reqType <= 7) {
            return new SnsXmlComposerComment(c);
        } else if (reqType >= 8 && reqType <= 9) {
            return new SnsXmlComposerFriend(c);
        } else if (reqType >= 10 && reqType <= 13){
            return new SnsXmlComposerMessage(c);
        } else if (reqType == 14) { 
            return new SnsXmlComposerNotification(c);
        } else if(reqType >= 15 && reqType <= 17) {
            return new SnsXmlComposerPeople(c);
        } else if(reqType >= 18 && reqType <= 23) {
            return new SnsXmlComposerPhoto(c);
        } else if (reqType == 24) {
            return new SnsXmlComposerSchedule(c);
        } else if (reqType == 25) {
            return new SnsXmlComposerServiceProvider(c);
        } else if (reqType == 26) {
            return new SnsXmlComposerSnsGateway(c);
        } else if (reqType == 27) {
	    return new SnsXmlComposerOAuth(c);
        }
        // Types below 0 or above 27 get null, so callers must check the result before composing.
        return null;
    }
}
