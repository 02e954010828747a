/*
 * Builds the request that asks a gateway for host information, sending the device model code and,
 * when present, the MCC. It makes no login check.
 */
package com.sec.android.app.sns.xml.composer;

import android.content.Context;

import com.sec.android.app.sns.exception.SnsComposerException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestSnsGatewayHostGet;
import com.sec.android.app.sns.type.SnsSpType;

public class SnsXmlComposerSnsGateway extends SnsXmlComposer {

    public SnsXmlComposerSnsGateway(Context context) {
        super(context);
    }

    @Override
    public void compose(SnsRequest reqIn, String smartSessionKey, String sessionCredential) throws SnsComposerException, SnsSessionException {
        if(null == reqIn) {
            throw new SnsComposerException("SnsRequest Should not be null!");
        }
        int reqType = reqIn.getReqType();
        prepareCompose();
        // The host is fixed rather than taken from the request; only the provider name is inserted
        // into the path.
        mReqURI = "http://snsgateway.example:80/" + SnsSpType.NAME[reqIn.getSpType()] + "/snsgateway/host"; //snsgateway/host
        
        
        switch (reqType) {
        case 26:
            SnsRequestSnsGatewayHostGet reqHostGet = (SnsRequestSnsGatewayHostGet)reqIn;
            // There is no login check, session key or CryptKey here, so this request can be
            // composed while no provider is logged in.
            composeStartTag("Request");                /* <Request> */
            addAttribute("Method", "get");
            addAttribute("Version", "2");
            
            composeCloseTag();
            composeStartTag("DeviceInfo"); /* <DeviceInfo> */    
            addAttribute("ModelCode", reqHostGet.getModelCode());
            // MCC is left out when null, so DeviceInfo may carry ModelCode alone.
            if(null != reqHostGet.getMCC()) {
                addAttribute("MCC", reqHostGet.getMCC());
            }
            composeCloseTag();
            // DeviceInfo is closed by name before Request, so the two end calls must stay in this
            // order.
            composeEndTag("DeviceInfo"); /* </DeviceInfo> */
            
            composeEndTag("Request");
            break;
        default:
            throw new SnsComposerException("RequestType is NOT SUPPORTED!");
        }
    }

    

}
