/*
 * Builds and sends follow-up requests once a response has been parsed. A follow-up is either the
 * next page of a paged retrieval or, for a photo upload, the body upload to the location that the
 * response named. A map from request type to a parent record keeps the ID of the request that
 * started a chain and how many follow-ups have been sent. Callers read that record with the
 * getters and clear it with resetParentReqID. The context given to the constructor must be the
 * SnsService, because every follow-up is sent through its handler.
 */
package com.sec.android.app.sns.request;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.sec.android.app.sns.SnsService;
import com.sec.android.app.sns.exception.SnsAccountException;
import com.sec.android.app.sns.exception.SnsException;
import com.sec.android.app.sns.framework.SnsFramework;
import com.sec.android.app.sns.type.SnsReqType;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedData;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataUploadLocation;

import java.util.HashMap;

public class SnsRequestGenerator {

    /**
     * Keyed by request type. The five types put here in the constructor pass the validity checks
     * in both send methods, and so does any type later passed to resetParentReqID. A value of (-1,
     * 0) means no chain is in progress.
     */
    private HashMap<Integer, SnsParentReq> mParentReqMap;
    private Context mAppContext = null;

    public SnsRequestGenerator(Context context) {
        this.mAppContext = context;

        this.mParentReqMap = new HashMap<Integer, SnsParentReq>();

        this.mParentReqMap.put(5,
                new SnsParentReq(-1, 0));
        this.mParentReqMap.put(8,
                new SnsParentReq(-1, 0));
        this.mParentReqMap.put(10,
                new SnsParentReq(-1, 0));
        this.mParentReqMap.put(24,
                new SnsParentReq(-1, 0));
        this.mParentReqMap.put(22,
                new SnsParentReq(-1, 0));
    }

    /**
     * Returns -1 both when the type has no chain in progress and when the type is not in the map.
     */
    public int getParentReqID(int reqType)
    {
        if (this.mParentReqMap.containsKey(reqType)) {
            return this.mParentReqMap.get(reqType).mReqID;
        }

        return -1;
    }

    /**
     * Returns 0 for an unknown type. For a known type it is the number of next-page requests sent
     * since the last reset.
     */
    public int getParentReqCount(int reqType)
    {
        if (this.mParentReqMap.containsKey(reqType)) {
            return this.mParentReqMap.get(reqType).mReqCount;
        }

        return 0;
    }

    /**
     * Clears the chain for this type. If the type was absent, it is added to the map, and from
     * then on the send methods accept it.
     */
    public void resetParentReqID(int reqType)
    {
        this.mParentReqMap.put(reqType,
                new SnsParentReq(-1, 0));
    }

    /**
     * Returns 1 when a next-page request was sent and 2 when the parsed result reports no further
     * page. Any checked failure is logged rather than thrown and gives -1.
     */
    public int sendNextRequest(SnsRequest request, SnsXmlParsedData result,
                                        SnsFramework framework)
    {
        int returnFlag = 0;
        int reqType = request.getReqType();

        try {
            if (!this.mParentReqMap.containsKey(reqType))
            throw new SnsAccountException(
                    "SnsRequestGenerator : sendNextRequest() : Request Type ("
                            + reqType + ") is INVALID !!!");

            if (result == null)
            throw new SnsException(
                    "SnsRequestGenerator : sendNextRequest() : Parsed Result is NULL !!!");

            // A cancelled poll stops the chain only for types 8 and 24. For types 5 and 10 the
            // next page is still requested.
            if (request.getPolling() != null) {
                if (request.getPolling().isCanceled()) {
                    if ((8 == reqType) || (24 == reqType))
                    throw new SnsAccountException(
                            "SnsRequestGenerator : sendNextRequest() : reqType = ["
                                    + SnsReqType.NAME[reqType]
                                    + "] is stopped because of User cancelling!!!");
                }

            }

            // The request must be the retrieval class that matches its type. A mismatch makes the
            // cast throw ClassCastException, which neither catch clause handles.
            if (result.mHasNextType == 1) {
                SnsRequestFactory factory = new SnsRequestFactory();
                SnsRequest req = null;

                if (5 == reqType) {
                    int startOffset = ((SnsRequestActivityRetrieve) request)
                            .getStartOffset();
                    int maxCount = ((SnsRequestActivityRetrieve) request)
                            .getMaxCount();

                    SnsRequestActivityRetrieve actreq = (SnsRequestActivityRetrieve) request;

                    // The next page starts right after the current one and keeps the same size.
                    // Offset 40 with count 20 gives a new request at offset 60 for 20 items,
                    // carrying the start context from the parsed result.
                    req = factory.newActivityRetrieve(request.getAppID(),
                            reqType, true, request.getPolling(),
                            actreq.getInternalSp(),
                            actreq.getTimeLimitIntervalEndDay(),
                            actreq.getTimeLimitEndTime(),
                            (startOffset + maxCount), maxCount,
                            result.mStartContext);
                    req.send(framework,
                            ((SnsService) this.mAppContext).getHandler());
                    } else if (8 == reqType) {
                    SnsRequestFriendListRetrieve listreq = (SnsRequestFriendListRetrieve) request;
                    int startOffset = listreq.getStartOffset();
                    int maxCount = listreq.getMaxCount();

                    req = factory.newFriendListRetrieve(request.getAppID(),
                            listreq.getSpType(), reqType, true,
                            request.getPolling(), (startOffset + maxCount),
                            maxCount, result.mStartContext, null, null);
                    req.send(framework,
                            ((SnsService) this.mAppContext).getHandler());
                    } else if (10 == reqType) {
                    SnsRequestMessageFolderRetrieve req2 = (SnsRequestMessageFolderRetrieve) request;
                    int startOffset = req2.getStartOffset();
                    int maxCount = req2.getMaxCount();
                    req = factory.newMessageFolderRetrieve(request.getAppID(),
                            reqType, true, request.getPolling(),
                            req2.getInternalSp(),
                            req2.getTimeLimitIntervalEndDay(),
                            req2.getTimeLimitEndTime(),
                            (startOffset + maxCount), maxCount,
                            result.mStartContext);
                    req.send(framework,
                            ((SnsService) this.mAppContext).getHandler());
                    } else if (24 == reqType) {
                    SnsRequestScheduleRetrieve sreq = (SnsRequestScheduleRetrieve) request;

                    int startOffset = sreq.getStartOffset();
                    int maxCount = sreq.getMaxCount();
                    req = factory.newScheduleRetrieve(request.getAppID(),
                            reqType, true, request.getPolling(),
                            sreq.getInternalSp(), (startOffset + maxCount),
                            maxCount, result.mStartContext);
                    req.send(framework,
                            ((SnsService) this.mAppContext).getHandler());
                    } else {
                    // Reached for type 22 when the result reports a next page, because 22 is in
                    // the map but is not paged here.
                    throw new SnsException(
                            "SnsRequestGenerator : sendNextRequest() : Invalid reqType ("
                                    + reqType + " !!!");
                    }

                int reqID = -1;
                int reqCount = 0;

                // The first follow-up records the current request's ID as parent with count 1, and
                // each later one keeps that ID and adds one. For a chain started by request 7, the
                // record is (7, 2) after pages two and three have been requested.
                if (getParentReqID(reqType) == -1) {
                    reqID = request.getID();
                    reqCount = 1;
                    } else {
                    reqID = getParentReqID(reqType);
                    reqCount = 1 + getParentReqCount(reqType);
                    }

                // Runs only after send returned normally, so a send that throws leaves the chain
                // record unchanged.
                this.mParentReqMap.put(reqType,
                        new SnsParentReq(reqID, reqCount));
                returnFlag = 1;
                } else {
                returnFlag = 2;
                }
            }
        catch (SnsAccountException ae)
        {
            returnFlag = -1;
            Log.e("SNS_FRAMEWORK",
                    "SnsRequestGenerator : sendNextRequest()  : Failed !!! :"
                            + ae.getMessage());
            } catch (SnsException se) {
            returnFlag = -1;
            Log.e("SNS_FRAMEWORK",
                    "SnsRequestGenerator : sendNextRequest()  : Failed !!!", se);
            }

        return returnFlag;
        }

    /**
     * Returns 1 when the checks pass, even for a known type other than 22 where nothing is sent.
     * Returns -1 when an SnsException is caught.
     */
    public int sendPhotoUploadBodyRequest(SnsRequest request,
                                                   SnsXmlParsedData result, SnsFramework framework) {
        int returnFlag = 0;
        int reqType = request.getReqType();

        try {
            if (!this.mParentReqMap.containsKey(reqType))
            throw new SnsException(
                    "SnsRequestGenerator : sendPhotoGetBodyRequest() : Request Type("
                            + reqType + ") is INVALID !!!");
            if (result == null)
            throw new SnsException(
                    "SnsRequestGenerator : sendPhotoGetBodyRequest() : Parsed Result is NULL !!!");
            if (22 == reqType) {
                SnsRequestFactory factory = new SnsRequestFactory();
                // For type 22 the parsed result must be the upload-location class. It supplies the
                // host address and resource ID for the body upload.
                SnsXmlParsedDataUploadLocation uploadLocation = (SnsXmlParsedDataUploadLocation) result;

                SnsRequestPhotoUpload req = (SnsRequestPhotoUpload) request;
                String fileName = req.getFileName();
                ParcelFileDescriptor parcelFileDesc = req
                        .getParcelFileDesc();

                // The body request keeps the original request's ID and is given type 23. It
                // carries the same file name and file descriptor as the upload.
                SnsRequest req2 = factory.newPhotoUploadBody(
                        request.getAppID(),
                        request.getID(),
                        23,
                        fileName,
                        uploadLocation.mHostAddr,
                        uploadLocation.mResourceID,
                        parcelFileDesc);

                req2.send(framework,
                        ((SnsService) this.mAppContext).getHandler());

                int reqID = -1;

                if (getParentReqID(reqType) == -1)
                    reqID = request.getID();
                else {
                    reqID = getParentReqID(reqType);
                    }

                // Only the parent ID is tracked for uploads; the count is always stored as 0.
                this.mParentReqMap.put(reqType,
                        new SnsParentReq(reqID, 0));
                }
            returnFlag = 1;
            }
        catch (SnsException se)
        {
            se.printStackTrace();
            returnFlag = -1;
            Log.e("SNS_FRAMEWORK",
                    "SnsRequestGenerator : sendPhotoGetBodyRequest() : Failed !!!",
                    se);
            }

        return returnFlag;
        }

    /**
     * Per-type chain record: the ID of the request that started the chain and the number of
     * follow-ups sent.
     */
    private class SnsParentReq {
        int mReqID;
        int mReqCount;

        public SnsParentReq(int reqID, int reqCount)
        {
            this.mReqID = reqID;
            this.mReqCount = reqCount;
            }

    }
}
