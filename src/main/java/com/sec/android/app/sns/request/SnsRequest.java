/*
 * Base request that carries the app id, service-provider type, request type, serial and polling
 * flags, status, retry count and target URL. Subclasses call one of the chained constructors,
 * which picks the URL from the request type and turns on auto polling when a polling object is
 * given. send() queues the request with the framework and then posts a message that tells the
 * worker handler which kind of request to process.
 */
package com.sec.android.app.sns.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sec.android.app.sns.framework.SnsFramework;
import com.sec.android.app.sns.framework.SnsFrameworkPolling;

public class SnsRequest {
    int mAppID = -1;
    /**
     * Stays -1 until setID is called.
     */
    int mID = -1;
    int mSpType = -1;
    int mReqType = -1;

    boolean mbSerial = false;
    boolean mbAutoPolling = false;
    boolean mbTempRetry = false;

    int mStatus = 0;
    int mRetryCount = 0;

    SnsFrameworkPolling mPolling = null;

    String mHttpMethod = "POST";
    String mUrl = "";

    /**
     * The constructors are package-private, so only classes in this package, such as the
     * subclasses and the factory, can build requests.
     */
    SnsRequest(int appID, int spType, int reqType)
    {
        mAppID = appID;
        mSpType = spType;
        mReqType = reqType;
        mHttpMethod = "POST";
        // Request types 0..3 go over the SSL url
        if(reqType >= 0 && reqType <= 3) {
            mUrl = SnsFramework.getSSLUrl();
        }
        else {
            mUrl = SnsFramework.getNormalUrl();
        }
    }

    SnsRequest(int appID, int spType, int reqType, boolean bSerial)
    {
        this(appID, spType, reqType);
        mbSerial = bSerial;
    }

    SnsRequest(int appID, int spType, int reqType, boolean bSerial, SnsFrameworkPolling polling)
    {
        this(appID, spType, reqType, bSerial);
        mPolling = polling;
        // Auto polling follows from polling being non-null, so passing null makes send() use a
        // non-polling message.
        mbAutoPolling = (mPolling != null);
    }

    public int getSpType()
    {
        return mSpType;
    }

    public int getReqType()
    {
        return mReqType;
    }

    public String getHttpMethod()
    {
        return mHttpMethod;
    }

    public int getReqStatus()
    {
        return mStatus;
    }

    public void setReqStatus(int reqStatus)
    {
        mStatus = reqStatus;
    }

    public boolean isSerial()
    {
        return mbSerial;
    }

    public boolean isAutoPolling()
    {
        return mbAutoPolling;
    }

    public int getID()
    {
        return mID;
    }

    public void setID(int id)
    {
        mID = id;
    }

    public String getUrl()
    {
        return mUrl;
    }

    public void setUrl(String url)
    {
        mUrl = setString(url);
    }

    public int send(SnsFramework manager, Handler thdMessageHandler)
    {
        // The request is queued before the message is posted, so the handler thread can find it
        // when it runs. The id that addToQueue returns is also the return value of send().
        int reqID = manager.addToQueue(this);
        int msgKey = 0;
        String msgKeyName = "PROCESS_REQUEST";

        // Photo body requests are dispatched with their own message type.
        if (mReqType == 21) {
            msgKey = 1;
            msgKeyName = "PROCESS_PHOTO_GET_BODY_REQUEST";
        }

        // This check runs after the photo test, so an auto-polling request of type 21 still gets
        // message 4. Plain requests get 0, and photo body requests without polling get 1.
        if (mbAutoPolling) {
            msgKey = 4;
            msgKeyName = "PROCESS_AUTO_POLLING_REQUEST";
        }

        Message msg = thdMessageHandler.obtainMessage(msgKey);
        thdMessageHandler.sendMessage(msg);
        Log.i("SNS_FRAMEWORK", "SnsRequest : send() : sendThreadMessage["+msgKeyName+"]");

        return reqID;
    }

    /**
     * Returns its argument unchanged; subclasses pass some string fields through it.
     */
    public String setString(String inString)
    {
        return inString;
    }

    public SnsFrameworkPolling getPolling()
    {
        return mPolling;
    }

    public int getAppID()
    {
        return mAppID;
    }

    public void increaseRetryCount()
    {
        mRetryCount++;
    }

    public boolean isMaxRetry()
    {
        // True once increaseRetryCount has run at least twice, because the count starts at 0.
        return mRetryCount > 1;
    }

    public void setTempRetry()
    {
        mbTempRetry = true;
    }

    public boolean getTempRetry()
    {
        return mbTempRetry;
    }
}
