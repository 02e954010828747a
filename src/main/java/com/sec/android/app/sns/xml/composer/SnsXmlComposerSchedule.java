/*
 * Builds the retrieve request for schedules gathered across providers, and accepts only requests
 * whose provider type is 15. The Schedule element either lists every logged-in provider, joined
 * with semicolons, or names the single provider the request asks for. Paging fields and a fixed
 * day window follow.
 */
package com.sec.android.app.sns.xml.composer;

import android.content.Context;

import com.sec.android.app.sns.exception.SnsComposerException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestScheduleRetrieve;
import com.sec.android.app.sns.type.SnsSpType;

public class SnsXmlComposerSchedule extends SnsXmlComposer {

    public SnsXmlComposerSchedule(Context context) {
        super(context);
    }

    @Override
    public void compose(SnsRequest reqIn, String smartSessionKey, String sessionCredential) throws SnsComposerException, SnsSessionException {
        if(null == reqIn) {
            throw new SnsComposerException("SnsRequest Should not be null!");
        }
        else if(15 != reqIn.getSpType()){
            throw new SnsComposerException("This request uses for SnsSpType.MULTIPLE_SP.");
        }
        int reqType = reqIn.getReqType();
        prepareCompose();
        // NAME[15] is indexed here, so the name table must hold at least 16 entries.
        mReqURI = reqIn.getUrl() + SnsSpType.NAME[reqIn.getSpType()] + "/schedule";    //UrlName & Schedule
        switch (reqType) {
        case 24:
            SnsRequestScheduleRetrieve reqScheduleRetrieve = (SnsRequestScheduleRetrieve)reqIn;
            // Counts the providers that checkSpTypeToCompose reports as 1 in the scan below.
            int nUsableAccountCount = 0;
            StringBuilder spNameStr = new StringBuilder();
            composeStartTag("Request");           /* <Request> */
            addAttribute("Method","retrieve");
            addAttribute("Timeout","3000");
            addAttribute("SessionKey",smartSessionKey);
            if(null != sessionCredential){
                String str = getCryptKey(mReqURI, "retrieve", smartSessionKey, sessionCredential);
                addAttribute("CryptKey", str);
            }
            composeCloseTag();
            int internalSp = reqScheduleRetrieve.getInternalSp();
            if(-1 == internalSp){
                // no single provider given: list every provider that is logged in
                composeStartTag("Schedule");             /* <Schedule> */
                // Scans indexes 0 to 14, every type below 15. Only a result of 1 is counted, so
                // providers that return 0 or -1 are skipped here and do not cause an exception.
                for(int i=0; i<15 ; i++){
                    int  nUserType = checkSpTypeToCompose(i);
                    if(1 == nUserType){
                        nUsableAccountCount++;
                        // A separator goes only between names: if indexes 2 and 5 return 1, SP
                        // becomes NAME[2] + ";" + NAME[5].
                        if(spNameStr.length() == 0){
                            spNameStr.append(SnsSpType.NAME[i]);
                        }else{
                            spNameStr.append(";");
                            spNameStr.append(SnsSpType.NAME[i]);
                        }
                    }
                }        
                // Fails only when no provider at all returned 1.
                if(0 == nUsableAccountCount){
                    throw new SnsComposerException("Available account is none!!! ");
                }
                addAttribute("SP",spNameStr.toString(),true);
            }else{
                // A single named provider is checked strictly, so 0 and -1 throw here instead of
                // being skipped.
                int resultCode = checkSpTypeToCompose(internalSp);
                if(0 == resultCode){
                    throw new SnsSessionException("SpType = [" + internalSp +"] is INVALID SESSION!!! ");
                }else if(-1 == resultCode){
                    throw new SnsComposerException("SpType = [" + internalSp +"] is not Login !!! ");
                }
                composeCompleteTag("Schedule", 
                        "SP", SnsSpType.NAME[internalSp]);/* <Schedule/> */
            }
            composeStartTag("Response");            /* <Response> */
            addAttribute("StartOffset",reqScheduleRetrieve.getStartOffset());
            addAttribute("StartContext",reqScheduleRetrieve.getStartContext());
            addAttribute("MaxCount",reqScheduleRetrieve.getMaxCount(),true);
            composeStartTag("TimeInterval");     /* <TimeInterval> */
            // The day window is the same for every schedule request; the request supplies only the
            // paging values.
            addAttribute("StartDay","-30");
            addAttribute("EndDay","365",true);
            composeEndTag("Request");
            break;
        default:
            throw new SnsComposerException("RequestType is NOT SUPPORTED!");
        }
    }
}
