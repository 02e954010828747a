package com.sec.android.app.sns.http;

import android.content.Context;
import android.content.res.Resources;
import android.net.Proxy;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sec.android.app.sns.R;
import com.sec.android.app.sns.SnsService;
import com.sec.android.app.sns.framework.SnsFramework;
import com.sec.android.app.sns.response.SnsResponse;
import com.sec.android.app.sns.util.SnsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Worker thread with its own Looper; requests wait in a list guarded by a one-permit semaphore
 * used as a mutex, and each send runs on a separate SnsHttpSendingThread.
 */
public class SnsHttpMgr extends Thread
{
	// Application Context reference
	private	Context	mAppContext;
	// HttpParams reference, Proxy setting changed demand will arrive out of SNS, so SnsHttpMgr must have this copy.
	private HttpParams mHttpParams;
	// HttpClient reference, with this instance, HTTP(S) transactions will be handled.
	private HttpClient mHttpClient;
	// Application UserAgent String, this will be used as HTTP packet header value.
	private String mUserAgent;
	// Received file download directory path, this will be used to Android file i/o function to access.
	private	String	mReceivedFileDir;
	// Handler of the SnsHttpMgr private thread
	private Handler mHandler;
	// Semaphore used thread synchronization.
	private final Semaphore mSemaphore = new Semaphore(1);
	// HTTP Request Queue
	private	ArrayList<SnsHttpRequest> mHttpReqQueue;
	// INFO : to upload and download big file, use these instances.
	private ClientConnectionManager		mConnectionMgr;

	// SnsHttpMgr constructor with application context parameter
	public SnsHttpMgr(Context context)
	{
		// The queue exists from construction, so requests can be enqueued before initAndStart().
		mHttpReqQueue = new ArrayList<SnsHttpRequest>();
		mAppContext = context;
		mHttpClient = null;
		mUserAgent = null;
	}

	// Initialize SnsHttpMgr, then invoke other methods
	public void initAndStart()
	{
		Resources resource = mAppContext.getResources();
		
		// UserAgent of HTTP packet is presented in string resource file.
		mUserAgent = resource.getString(R.string.SNS_HTTP_USER_AGENT);
		
		// SSL, Port number is described with Server URL
		String sslUrl = resource.getString(R.string.SNS_SERVER_URL);
		SnsFramework.setSSLUrl(sslUrl);
		int port = SnsUtil.extractPortNumber(sslUrl);
		// Port 0 means the server URL carried no port, so https falls back to 443.
		if(port==0) port=443;
		
		// Make received file directory path, Files/ReceivedFiles is hard-coded!
		mReceivedFileDir = mAppContext.getFilesDir().getAbsolutePath() + File.separator + "ReceivedFiles";
		
		// INFO : to upload and download big file, these flags are set.
		HttpParams params = new BasicHttpParams();  
    	// Up to 30 pooled connections, all of which may go to one host.
    	params.setParameter("http.conn-manager.max-total", 30);
        params.setParameter("http.conn-manager.max-per-route", new ConnPerRouteBean(30));
        // With expect-continue off, request bodies are sent at once instead of waiting for a 100
        // Continue reply.
        params.setParameter("http.protocol.expect-continue", false);
	    
	    // INFO: Connection timeout and socket timeout flag setting
        HttpConnectionParams.setConnectionTimeout(params, 40000);
        // Both limits are 40000 ms, i.e. 40 seconds, for connect and for waiting on data.
        HttpConnectionParams.setSoTimeout(params, 40000);
	    
        // Set HTTP protocol version to HTTP 1.1.
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        
        // Kept so setHttpDefaultProxy() can change the proxy later.
        mHttpParams = params;
        
	    // To access by internet proxy.
	    String proxyAddr = Proxy.getHost(mAppContext);
		
		// A null host means no proxy, so connections go direct.
		if(proxyAddr != null)
		{
			int proxyPort = Proxy.getPort(mAppContext);
			HttpHost proxy = new HttpHost(proxyAddr, proxyPort);
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			
			Log.i("SNS_HTTPMGR", "SnsHttpMgr : initAndStart() : [android.net.Proxy.getHost] : Proxy Address = [" + proxy.toHostString() + "]");
		}
		else
		{
			Log.i("SNS_HTTPMGR", "SnsHttpMgr : initAndStart() : [android.net.Proxy.getHost] : NO PROXY ADDRESS");
		}
        
		// INFO: Register http port 80 and https port according to server url.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		// https uses the port from the server URL; http stays on 80 unless registerHttpScheme()
		// changes it.
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), port));
        
		// Create a thread safe connection manager and the client using it
        mConnectionMgr = new ThreadSafeClientConnManager(params, schemeRegistry);
        mHttpClient = new DefaultHttpClient(mConnectionMgr, params);

        // INFO: Make/launch SnsHttpMgr private thread
        start();
	}
		
	// register http scheme in an another valid port 
	public void registerHttpScheme(int port){
		if(SnsService.mbIsLoggable)
			Log.d("SNS_HTTPMGR", "SnsHttpMgr : registerHttpScheme() : Port = [" + port + "]");
		// Registering "http" again replaces the earlier http scheme. Only valid after
		// initAndStart(), because mHttpClient is null before that.
		mHttpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("http", PlainSocketFactory.getSocketFactory(), port));
	}

	// Set Http connection default proxy parameter 
	public void setHttpDefaultProxy()
	{
		String proxyAddr = Proxy.getHost(mAppContext);
		
		if(proxyAddr != null)
		{
			int proxyPort = Proxy.getPort(mAppContext);
			HttpHost proxy = new HttpHost(proxyAddr, proxyPort);
			// Both parameter sets are updated so they stay in step.
			mHttpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			mHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			
			Log.i("SNS_HTTPMGR", "SnsHttpMgr : setHttpDefaultProxy() : [android.net.Proxy.getHost] : Proxy Address = [" + proxy.toHostString() + "]");
		}
		else
		{
			// Without a proxy host, the default proxy is cleared so connections go direct.
			mHttpParams.removeParameter(ConnRoutePNames.DEFAULT_PROXY);
			mHttpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
			Log.i("SNS_HTTPMGR", "SnsHttpMgr : setHttpDefaultProxy() : [android.net.Proxy.getHost] : NO PROXY ADDRESS");
		}
	}
	
	// Override SnsHttpMgr private thread
	public void run() 
	{
		// Set Handler for SnsHttpMgr
		// HTTP thread gets messages from SnsService(framework).
		Looper.prepare();
		
		// Created after Looper.prepare(), so messages run on this thread; getHandler() returns
		// null until this point.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
		            // Each message 6 starts one more sending thread.
		            case 6:
		            	// Invoke sending HTTP request thread.
		            	invokeHttpSendingThread();
		            	break;
		            case 7:
		            	// Deliver HTTP response to SnsService(framework).
		            	SnsResponse snsResponse = (SnsResponse) msg.obj;
		            	deliverHttpResponse(snsResponse);
		                break;
		        }
			}
		};
		
		Looper.loop();
	}
	
	// Deliver HTTP Response (Queueing a handler message)
	private	void	deliverHttpResponse(SnsResponse snsResponse)
	{
		// Default event for the response, others are decided by request type and auto-polling flag.
		int event = 2;
		
		// Photo get body response
		if(snsResponse.getReqType() == 21)
		{
			// Event 3 is for request type 21.
			event = 3;
		}
		
		// Auto-polling response
		if(snsResponse.isAutoPolling()) {
			// Checked last, so auto-polling (event 5) wins over type 21.
			event = 5;
		}
		
		if(mHttpReqQueue.isEmpty())
		{
			// A 0 ms idle time closes every idle pooled connection once the queue is empty.
			mHttpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
		}
		
		// The application context must be the SnsService; any other context throws
		// ClassCastException here.
		SnsService service = (SnsService)mAppContext;
		Handler hdr = service.getHandler();
		
		Message msg = hdr.obtainMessage();
		msg.what = event;
		msg.obj = snsResponse;
			
		hdr.sendMessage(msg);
	}
	
	// Return handler of SnsHttpMgr thread
	public	Handler	getHandler()
	{
        return	mHandler;
	}
	
	// HTTP Request sending thread invocation
	private void invokeHttpSendingThread()
	{
		Runnable httpSendRunnable = new SnsHttpSendingThread(this);
		Thread httpSendThread = new Thread(null, httpSendRunnable, "SnsHttpSendingThread");
		httpSendThread.start();
	}
		
	// Enqueue HTTP request with string body to internal HTTP queue.
	// The sending thread takes requests from this queue.
	public	void	enqueueHttpRequest(int fwkReqId, int fwkReqType, String httpMethod, String httpUrl, Object paramData, boolean bAutoPolling)
	{
		SnsHttpRequest httpReq = new SnsHttpRequest(fwkReqId, fwkReqType, httpMethod, httpUrl, mUserAgent, paramData, bAutoPolling);
		
		// Uninterruptible, so an interrupt cannot make the add skip the lock.
		mSemaphore.acquireUninterruptibly();
		mHttpReqQueue.add(httpReq);
		mSemaphore.release();	
	}
	
	// Enqueue HTTP request to internal HTTP queue. To send a file given as file descriptor.
	public void enqueueHttpRequest(int fwkReqId, int fwkReqType, String httpMethod, String httpUrl, Object paramData, String fileName)
	{
		// INFO : Used in uploading file, Http response is not automatic-polling response.
		SnsHttpRequest httpReq = new SnsHttpRequest(fwkReqId, fwkReqType, httpMethod, httpUrl, mUserAgent, paramData, fileName);
		
		mSemaphore.acquireUninterruptibly();
		mHttpReqQueue.add(httpReq);
		mSemaphore.release();		
	}
	
	// Remove from internal HTTP queue
	public void dequeueHttpRequest(SnsHttpRequest httpReq)
	{
		mSemaphore.acquireUninterruptibly();
		// Removal uses equals; an object not in the queue is ignored.
		mHttpReqQueue.remove(httpReq);
		mSemaphore.release();
	}
	
	// Get reference of HttpClient
	public HttpClient getHttpClient()
	{
		return mHttpClient;
	}
	
	// Get reference of received file directory.
	public String getReceivedFileDir()
	{
		return mReceivedFileDir;	
	}
	
	// Get instance of HttpRequest queue
	public ArrayList<SnsHttpRequest> getHttpReqQueue()
	{
		// This is the live list, so callers must hold getSemaphore() while using it.
		return mHttpReqQueue;
	}
	
	// Get reference of application context
	public Context getContext()
	{
		return mAppContext;
	}
	
	// Get Semaphore
	public Semaphore getSemaphore()
	{
		return mSemaphore;
	}
	
	// HTTP request abort. (support each request type)
	// Aborts the first queued request with the given fwkReqId if it is sending, and removes it from the queue.
	public	void	abortRequest(int fwkReqId)
	{
		mSemaphore.acquireUninterruptibly();
		
		// Only the first request with this ID is handled, and an unknown ID changes nothing.
		int size = mHttpReqQueue.size();
		if(size > 0)
		{
			for(int counter = 0; counter < size; counter++)
			{
				SnsHttpRequest httpReq = mHttpReqQueue.get(counter);
				
				if(httpReq.getFwkReqID() == fwkReqId)
				{
					// The abort happens only while the request is being sent, but the request is
					// removed from the queue either way.
					if(httpReq.getSendingFlag() == true)
						httpReq.abort();
					mHttpReqQueue.remove(counter);
					// Breaking right after remove(counter) keeps the shifted indexes from being
					// read.
					break;
				}
			}
		}
		
		mSemaphore.release();
	}
}
