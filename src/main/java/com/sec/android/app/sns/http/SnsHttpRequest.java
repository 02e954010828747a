package com.sec.android.app.sns.http;

import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;

/**
 * Always able to carry a body; the method string comes from the constructor.
 */
public class    SnsHttpRequest
                extends HttpEntityEnclosingRequestBase
                implements HttpUriRequest
{
        // HTTP Request constant value definitions
        final   String CONTENT_ENCODING_UTF_8 = "UTF-8";

        // Internal SNS framework request ID and its type
        int mFwkReqID;
        int mFwkReqType;

        // HTTP request method, String type GET, POST, DELETE, and etc
        String mHttpMethod;

        // HTTP Response will be Auto-Polling response
        boolean mbAutoPolling;
        
        // Send flag
        boolean mbOnSending;
        
        // InputStream instance to send request packet entity
        InputStream mInputStream;
        
        // Normal HTTP request constructor
        SnsHttpRequest(int fwkReqId, int fwkReqType, String httpMethod, String httpUrl, boolean bAutoPolling)
        {
                super();

                mFwkReqID = fwkReqId;
                mFwkReqType = fwkReqType;
                mHttpMethod = httpMethod;
                mbAutoPolling = bAutoPolling;
                mbOnSending = false;

                try
                {
                        // On a malformed URL the error is only logged and the URI stays unset.
                        this.setURI(new URI(httpUrl));
                }
                catch (URISyntaxException e)
                {
                        e.printStackTrace();
                        Log.e("SNS_HTTPMGR", "SnsHttpRequest : CONSTRUCTOR : URISyntaxException occur", e);
                }
        }

        // HTTP request constructor with request URL, XML body string, UserAgent String
        SnsHttpRequest(int fwkReqId, int fwkReqType, String httpMethod, String httpUrl, String userAgent, Object paramData, boolean bAutoPolling)
        {
                this(fwkReqId, fwkReqType, httpMethod, httpUrl, bAutoPolling);

                // With no paramData there is no body and no User-Agent header either.
                if(paramData != null)
                {
                        try
                        {
                                // paramData must be a String here; other types throw
                                // ClassCastException.
                                ByteArrayEntity be = new ByteArrayEntity( ((String)paramData).getBytes(CONTENT_ENCODING_UTF_8) );
                                be.setContentType("text/xml");
                                be.setContentEncoding(CONTENT_ENCODING_UTF_8);
                                setEntity(be);
                               if(userAgent != null && userAgent.length() > 0)
                                       this.addHeader("User-Agent", userAgent);
                        }
                        catch (UnsupportedEncodingException e)
                        {
                                e.printStackTrace();
                                Log.e("SNS_HTTPMGR", "SnsHttpRequest : CONSTRUCTOR : UnsupportedEncodingException occur", e);
                        }
                }
        }

        // HTTP request constructor for uploading file entity
        SnsHttpRequest(int fwkReqId, int fwkReqType, String httpMethod, String httpUrl, String userAgent, Object paramData, String fileName)
        {
                // File uploads are never auto-polling.
                this(fwkReqId, fwkReqType, httpMethod, httpUrl, false);        // Upload file, this flag value is that response is not auto-polling.

                if(paramData != null)
                {       
                        ParcelFileDescriptor parcelFD = (ParcelFileDescriptor)paramData;
                        // Closing this stream also closes the file descriptor.
                        mInputStream = new ParcelFileDescriptor.AutoCloseInputStream(parcelFD);
                       
                        // getStatSize() gives -1 when the size is unknown, and the entity then has
                        // no fixed length.
                        InputStreamEntity ise = new InputStreamEntity(mInputStream, parcelFD.getStatSize());
                       
                        // Content type is taken from the file extension
                        String ext = fileName.substring(fileName.lastIndexOf('.') + 1, fileName.length());
                        // With "photo.JPG" the extension is "JPG", looked up as "jpg". A name with
                        // no dot uses the whole name as the extension.
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        String type = mime.getMimeTypeFromExtension(ext.toLowerCase());
                        
                        // The type is null when the extension has no known MIME type.
                        ise.setContentType(type);
                        setEntity(ise);
        
                        if(userAgent != null && userAgent.length() > 0)
                        {
                                this.addHeader("User-Agent", userAgent);
                        }
                }
        }

        // Get Framework request ID
        public  int getFwkReqID()
        {
                return mFwkReqID;
        }

        // Get Framework request type
        public  int getFwkReqType()
        {
                return mFwkReqType;
        }
        
        // Get auto-polling flag value
        public  boolean isAutoPolling()
        {
                return  mbAutoPolling;
        }
        
        // Close input stream of the uploaded file entity
        public  void    closeInputStream()
        {
                try
                {
                        // Only for file-upload requests; others leave mInputStream null.
                        mInputStream.close();
                }
                catch(IOException ie)
                {
                        ie.printStackTrace();
                }
        }
        
        /**
         * abortRequest() reads this flag to decide whether to abort the transfer.
         */
        public void setSendingFlag(boolean bSend)
        {
        	mbOnSending = bSend;
        }
        
        public boolean getSendingFlag()
        {
        	return mbOnSending;
        }
        
        // Get String of HTTP method value
        @Override
        public String getMethod()
        {
                // The HTTP client sends this string as the request method.
                return  mHttpMethod;
        }
 }
