/*
 * Sends one queued HTTP request per run on a background thread and reports the outcome to the
 * manager's handler. doSendHttp claims the first request not yet flagged as sending and executes
 * it on the manager's client under a partial wake lock. It turns the result or failure into a
 * status code and a content string: the body for ordinary requests, a saved file path for type 21
 * downloads, and nothing for type 23 uploads. Downloads are written by a helper thread that is
 * joined at once, and its exception comes back through a getter. Once a request is claimed, the
 * finally block builds an SnsResponse, dequeues the request, posts message 7 and restores any
 * temporarily registered http port.
 */
package com.sec.android.app.sns.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.sec.android.app.sns.SnsService;
import com.sec.android.app.sns.response.SnsResponse;
import com.sec.android.app.sns.type.SnsReqType;
import com.sec.android.app.sns.util.SnsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Each instance handles at most one request per run, while the static counter and client are
 * shared by all instances.
 */
class SnsHttpSendingThread implements Runnable {
	SnsHttpMgr mHttpMgrInst;
	/**
	 * Set by execute and read later by saveFile and fileNameGenerator, so both may run only after
	 * a successful execute.
	 */
	HttpResponse mResponse;		/* Response of Http Request */
	/**
	 * Set by fileNameGenerator before the save thread starts, and read by saveFile on that thread.
	 */
	String mFileName;
	
	/**
	 * Shared by all instances and guarded by the class lock in fileNameGenerator, so names made in
	 * the same millisecond still differ.
	 */
	static Integer mFileSavingCount = 0;
	/**
	 * Static, so each run overwrites it with the manager's client.
	 */
	static HttpClient mHttpClient = null;

	// Constructor
	SnsHttpSendingThread(SnsHttpMgr httpMgr) {
		mHttpMgrInst = httpMgr;
	}

	// Called by Thread Start()
	public void run() {
		doSendHttp();
	}
	
	/* To make http transaction to be synchronized. */
	private synchronized SnsHttpRequest getFirstWaitReq() {
		SnsHttpRequest req = null;
		
		mHttpMgrInst.getSemaphore().acquireUninterruptibly();
		
		ArrayList<SnsHttpRequest> reqQueue = mHttpMgrInst.getHttpReqQueue();
		Iterator<SnsHttpRequest> it = reqQueue.iterator();
		while(it.hasNext()) {
			SnsHttpRequest request = it.next();
			// The first request with a clear sending flag is claimed by setting the flag, so later
			// scans skip it. If every request is already flagged, null is returned.
			if(!request.getSendingFlag()) {
				req = request;
				request.setSendingFlag(true);
				break;	
			}
		}
		
		// Released before the send, so the queue is not held while the request runs.
		mHttpMgrInst.getSemaphore().release();
		
		return req;
	}
	
	/*===========================================================*/
	// Http Sending
	/*===========================================================*/
	public void doSendHttp() {
		/* Debugging */
		Log.i("SNS_HTTPMGR", "SnsHttpSendingThread : doSendHttp Called !!!");
		ArrayList<SnsHttpRequest> reqQueue = mHttpMgrInst.getHttpReqQueue();
		SnsHttpRequest req = null;
		int httpStatus = 200;
		String content = null;
	

		mHttpMgrInst.setHttpDefaultProxy();
		mHttpClient = mHttpMgrInst.getHttpClient();			
		// These early returns happen before any request is claimed, so no response message is
		// posted.
		if(mHttpClient == null) {
			Log.e("SNS_HTTPMGR", "SnsHttpSendingThread : doSendHttp() - mHttpClient is NULL !!!!!!! ");
			return;
		}
		
		if(reqQueue.isEmpty()) {
			Log.d("SNS_HTTPMGR", "SnsHttpSendingThread : doSendHttp() : NOTHING to SEND");
			return;
		} else {
			req = getFirstWaitReq();
			if(null==req) {
				Log.d("SNS_HTTPMGR", "SnsHttpSendingThread : doSendHttp() : NOTHING to SEND");
				return;
			}
		}
		
		// Captured now so the finally block can report them even when the send fails.
		int reqId = req.getFwkReqID();
		int reqType = req.getFwkReqType();	
		
		// Get default port of http scheme
		int serverPort = mHttpClient.getConnectionManager().getSchemeRegistry().getScheme("http").getDefaultPort();
		
		boolean bAutoPolling = req.isAutoPolling();
		boolean bRestoreHttp = false;
		boolean bExceptionOnNetwork = false;
		boolean bInterruptedIOException = false;
		
		
		PowerManager.WakeLock wl = null ;

		/* External http GET/PUT requests are sent with the port of the request URI. */
		if(	reqType == 21 || 
			reqType == 23) {
			// For types 21 and 23 the URI's port is used, and 0 is taken as no explicit port and
			// mapped to 80. If it differs from the http scheme's default, e.g. 8080 against 80,
			// the scheme is re-registered for this send, and bRestoreHttp makes finally register
			// the old port again.
			int port = SnsUtil.extractPortNumber(req.getURI().toString());
			if(port == 0) port = 80; // For a default port.
			if(serverPort != port) {
				// register http scheme to specific port
				Log.i("SNS_HTTPMGR", "SnsHttpSendingThread : doSendHttp() - register new http scheme with port["+port+"]");
				mHttpMgrInst.registerHttpScheme(port);
				bRestoreHttp = true;
			}
		}

		try {
			// A partial wake lock keeps the CPU running through the transfer and any file write.
			// finally releases it even when this block throws.
			PowerManager pm = (PowerManager)mHttpMgrInst.getContext().getSystemService(Context.POWER_SERVICE);
			wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SNS_HTTPMGR");
			wl.acquire();
		

			printLog(req);
			
			try {
				// Every catch below aborts the request, which sends control to the abort branch.
				// The flags only choose which failure code that branch reports.
				mResponse = mHttpClient.execute(req);
				Log.d("SNS_HTTPMGR", "SnsHttpSendingThread : doSendHttp() : httpClient.execute(req) - CALLED~");
			} catch(ClientProtocolException e) {
				e.printStackTrace();
				Log.e("SNS_HTTPMGR", "SnsHttpSendingThread : doSendHttp() : ClientProtocolException", e);
				req.abort();
			} catch(InterruptedIOException e) {
				Log.e("SNS_HTTPMGR", "SnsHttpSendingThread : doSendHttp() : InterruptedIOException : "+e.getMessage());
				bInterruptedIOException = true;
				req.abort();
			} catch(SocketException e) {
				e.printStackTrace();
				// Only a SocketException whose message is exactly "Network unreachable" counts as
				// a network failure. Other socket errors get the plain abort code.
				if(e.getMessage().equals("Network unreachable")) {
					bExceptionOnNetwork = true;
				}
				Log.e("SNS_HTTPMGR", "SnsHttpSendingThread : doSendHttp() : SocketException", e);
				req.abort();
			} catch(UnknownHostException e) {
				e.printStackTrace();
				bExceptionOnNetwork = true;
				Log.e("SNS_HTTPMGR", "SnsHttpSendingThread : doSendHttp() : UnknownHostException", e);
				req.abort();
			} catch(IllegalArgumentException e) {
				e.printStackTrace();
				Log.e("SNS_HTTPMGR", "SnsHttpSendingThread : doSendHttp() : IllegalArgumentException", e);
				req.abort();	
			} catch(Exception e) {
				e.printStackTrace();
				Log.e("SNS_HTTPMGR", "SnsHttpSendingThread : doSendHttp() : Exception");
				req.abort();	
			}

			// A request that was not aborted but has a null response is thrown into the outer
			// catch.
			if(!req.isAborted()) {
				if(mResponse != null) {
				
					HttpEntity resEntity = mResponse.getEntity();
					httpStatus = mResponse.getStatusLine().getStatusCode();
					
					// A type 21 download with status 200 sets content to the saved file's path
					// instead of a body. Any other status leaves content null.
					if( reqType == 21) {
						if(httpStatus == 200) {
							mFileName = fileNameGenerator(req.getURI().toString());
							content = mHttpMgrInst.getReceivedFileDir() + File.separator + mFileName;
							// The write runs on its own thread, named after the file, but is
							// joined immediately, so this thread still blocks until saving ends.
							SaveReceivedFile fileSaveThread = new SaveReceivedFile(mFileName);					
							fileSaveThread.start();
							try {
								fileSaveThread.join();
								
								// An IOException or SecurityException kept by the helper is
								// rethrown here, so the Throwable catch maps it to 1002 and clears
								// the path.
								if(fileSaveThread.getException() != null)
									throw fileSaveThread.getException();
				
							} catch (InterruptedException e) {
								e.printStackTrace();
							} catch (Throwable e) {
								e.printStackTrace();
								httpStatus = 1002; // file saving failed
								content = null;
							}
						}
					} else if(reqType == 23) {
						Log.d("SNS_HTTPMGR", "SnsHttpSendingThread : doSendHttp() - [[close mInputStream.]] ");
						// Type 23 reads no body: the request's input stream is closed and content
						// stays null.
						req.closeInputStream();
					} else {
						try {
							// Ordinary requests return the whole body as a string. Read failures
							// give 1003 for an illegal state and 1004 for I/O, and content stays
							// null.
							content = EntityUtils.toString(resEntity);
						} catch (IllegalStateException e) {
							e.printStackTrace();
							httpStatus = 1003;
						} catch (IOException e) {
							e.printStackTrace();
							httpStatus = 1004;
						}
					}
					// A body left unread (a failed download or any upload) is consumed, so its
					// connection goes back to the shared client's pool.
					if((reqType == 21 && httpStatus != 200) || reqType == 23) {
						try {
							if(resEntity != null) resEntity.consumeContent();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} else {
					Log.e("SNS_HTTPMGR", "SnsHttpSendingThread : doSendHttp() - mResponse is NULL !!!!!!! ");
					// The outer catch turns this into code 1001.
					throw(new Exception("Response is Null."));
				}
			} else {
				// On Abort
				if(bExceptionOnNetwork) {
					httpStatus = 1009; // network unreachable
				} else if(bInterruptedIOException) {
					httpStatus = 1010; // interrupted I/O
				} else {
					httpStatus = 1001; // aborted
				}
			}
	
			
		} catch (Exception e) {
			// The return still runs finally, so the caller gets 1001 with whatever content was
			// set. A failure getting the wake lock also ends up here.
			httpStatus = 1001;
			e.printStackTrace();
			Log.e("SNS_HTTPMGR", "SnsHttpSendingThread : doSendHttp() : EXCEPTION OCCUR !!!", e);
			return;
		} finally {
			// Built from whatever status and content were reached, so every claimed request gets a
			// reply.
			SnsResponse response = new SnsResponse(
				reqId, reqType, httpStatus, content, bAutoPolling
			);	

			printLog(response); 

			Handler handler = mHttpMgrInst.getHandler();
			// Dequeued before the message is sent, so when the handler processes message 7 the
			// request is already out of the queue.
			mHttpMgrInst.dequeueHttpRequest(req);

			// Message 7 carries the SnsResponse as obj, and both int arguments are 0.
			Message msg = handler.obtainMessage(7, 0, 0, response);			
			handler.sendMessage(msg);

			/* After finish http transaction, restore http scheme  */
			if(bRestoreHttp) {
				// Restored after the reply is posted and before the wake lock is released.
				Log.i("SNS_HTTPMGR", "SnsHttpSendingThread : doSendHttp() - restore http scheme with port["+serverPort+"]");
				mHttpMgrInst.registerHttpScheme(serverPort);
			}

			// wl is still null if the failure came before newWakeLock returned.
			if(wl != null)
				wl.release();
		}
		
	}
	
	/* Debug */
	private void printLog(SnsHttpRequest request) {
		// Nothing is logged unless the service-wide flag is on. Any exception while formatting is
		// caught and printed, so logging cannot stop the send.
		boolean mbIsLoggable = SnsService.mbIsLoggable;
		
		try {
			if(mbIsLoggable) {
				Log.d("SNS_HTTPMGR", "############################################################################################");	
				Log.d("SNS_HTTPMGR", "# SNS HTTP REQUEST :                                                                       #");
				Log.d("SNS_HTTPMGR", "############################################################################################");	
				Log.d("SNS_HTTPMGR", "# Req ID      = "+request.getFwkReqID());
				// The type indexes SnsReqType.NAME directly, so a type outside that array throws
				// and ends the dump through the catch.
				Log.d("SNS_HTTPMGR", "# Req Type    = "+SnsReqType.NAME[request.getFwkReqType()]);
				Log.d("SNS_HTTPMGR", "# URI         = "+request.getURI().toString());
				Log.d("SNS_HTTPMGR", "# RequestLine = "+request.getRequestLine().toString());
				
				Header[] headers = request.getAllHeaders();
				StringBuilder headerInfo = new StringBuilder();
				
				for(int i=0;i<headers.length;i++) {
					// The builder is cleared and reused for each header line.
					headerInfo.delete(0, headerInfo.length());
					headerInfo.append("# Headers     = ");
					headerInfo.append(headers[i].getName());
					headerInfo.append(": ");
					headerInfo.append(headers[i].getValue());
					Log.d("SNS_HTTPMGR", headerInfo.toString());
				}
			
				// GET and PUT bodies are not printed. Any other method is logged as POST, with its
				// entity read into a string.
				if(request.getMethod().equals("GET"))
					Log.d("SNS_HTTPMGR", "# Method      = HTTP-GET (NO CONTENT)");
			
				else if (request.getMethod().equals("PUT"))
					Log.d("SNS_HTTPMGR", "# Method      = HTTP-PUT : " + request.toString());
			
				else
					Log.d("SNS_HTTPMGR", "# Method      = HTTP-POST : Content["+ EntityUtils.toString(request.getEntity()) + "]");
			
				Log.d("SNS_HTTPMGR", "############################################################################################");	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* Debug */
	private void printLog(SnsResponse response) {
		boolean mbIsLoggable = SnsService.mbIsLoggable;
		try {
			if(mbIsLoggable) {
				Log.d("SNS_HTTPMGR", "############################################################################################");	
				Log.d("SNS_HTTPMGR", "# SNS HTTP RESPONSE :                                                                      #");
				Log.d("SNS_HTTPMGR", "############################################################################################");	
				Log.d("SNS_HTTPMGR", "# Req ID       = "+response.getFwkID());
				Log.d("SNS_HTTPMGR", "# Req Type     = "+SnsReqType.NAME[response.getReqType()]);
				Log.d("SNS_HTTPMGR", "# HttpStatus   = "+response.getHttpStatusCode());
				
				// The body is not printed for types 21 and 23, even when content holds a saved
				// path.
				if(response.getReqType() == 21) {
					Log.d("SNS_HTTPMGR", "# ResponseBody = (NO CONTENT : HTTP-GET)");
				} else if(response.getReqType() == 23) {
					Log.d("SNS_HTTPMGR", "# ResponseBody = (NO CONTENT : HTTP-PUT)");
				} else {
					String content = response.getContent();
					if(null == content) {
						Log.d("SNS_HTTPMGR", "# ResponseBody = [ NULL ]");
					} else {
						Log.d("SNS_HTTPMGR", "# ResponseBody = ["+content+"]");
					}
				}
				Log.d("SNS_HTTPMGR", "############################################################################################");	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Streams the response entity into mFileName under the received-file directory. mkdir makes
	 * only the last directory level, and if the file cannot be created or written an IOException
	 * is raised.
	 */
	private void saveFile() throws IOException, SecurityException {
		Log.i("SNS_HTTPMGR", "SnsHttpSendingThread : saveFile Called !!!");
				
		HttpEntity respEntity = mResponse.getEntity();

		File directory = new File(mHttpMgrInst.getReceivedFileDir());
		if (!directory.exists())
		{	
			directory.mkdir();
			Log.d("SNS_HTTPMGR", "SnsHttpSendingThread :  make directory...");
		}			
		File file = new File(directory.getPath() +
				File.separator + mFileName );
		// Creation is tried only when the directory exists. The writability check below then
		// decides between writing and throwing.
		if(!file.exists() && directory.exists())
		{
			file.createNewFile();
		}
		
		if(file.exists() && file.canWrite())
		{
			// Closed in finally, so a failing writeTo still releases the file before the
			// IOException reaches the helper thread.
			FileOutputStream fos = new FileOutputStream(file);
			try {
				respEntity.writeTo(fos);
			} finally {
				fos.close();
			}
		} else {
			throw new IOException("Cannot write " + file.getPath());
		}
	}

	/**
	 * Builds a file name from the URI host, the current time, the shared counter and an extension,
	 * holding the class lock because the counter is static. Example: host a.b with port 8080 and
	 * last path segment photo.jpg gives a_b_<millis>_<count>.jpg.
	 */
	private String fileNameGenerator(String reqUri){
		synchronized(SnsHttpSendingThread.class) 
		{
			MimeTypeMap mtm = MimeTypeMap.getSingleton();
			String name = null;
			String ext = null;
			String extTemp = null;
			int pos = -1;
			Long millisecond = System.currentTimeMillis();
			
			// The scheme prefix is dropped, then the text from the first '/' and then from the
			// first ':' is cut, which leaves the bare host.
			pos = reqUri.indexOf("://");
			if(pos != -1) {
				name = reqUri.substring(pos + "://".length());
			} else {
				name = reqUri;
			}
			
			pos = name.indexOf('/');
			if(pos != -1) {
				name = name.substring(0, pos);
			}
			
			pos = name.indexOf(':'); // port number 
			if(pos != -1) {
				name = name.substring(0, pos);
			}
			
			// After Integer.MAX_VALUE the increment wraps to a negative value, which is reset to
			// 0, so names never carry a minus sign.
			mFileSavingCount++;
			if(mFileSavingCount < 0) {
				mFileSavingCount = 0;
			}
			
			// The extension is the text after the last '.' in the part starting at the last '/'.
			// With no '.' there, pos stays -1 and ext stays null.
			pos = reqUri.lastIndexOf('/');
			if(pos != -1) {
				extTemp = reqUri.substring(pos, reqUri.length());
			}
			
			if(extTemp != null) pos = extTemp.lastIndexOf('.');
			if(pos != -1) {
				if(extTemp != null) ext = extTemp.substring(pos+1, extTemp.length());
			}
			
			// An extension MimeTypeMap does not recognise is replaced by the one mapped from the
			// first Content-Type header, and that result may be null.
			if(ext != null) {
				String type = mtm.getMimeTypeFromExtension(ext);
				if(type == null) {					
					Header[] header = mResponse.getHeaders("Content-Type");
					if(header != null && header.length > 0) {
						/* header[0].getValue() = image/jpeg */
						/* mimeType = type (image), extension = jpg */
						ext = mtm.getExtensionFromMimeType(header[0].getValue());
					}
				}
			}
				
			// With no usable extension, the name ends in ".file".
			if(ext == null) ext = "file";
			
			// Dots in the host become underscores, so only the extension's dot remains.
			name = name.replace('.', '_')
						+ "_" + millisecond.toString()
						+ "_" + mFileSavingCount  
						+ "." + ext;
			
			Log.d("SNS_HTTPMGR", "SnsHttpSendingThread : fileNameGenerator : Generated Name = ["+name+"]");
			
			return name;
		}
	}
	

	/**
	 * Runs saveFile on a separate thread and keeps any IOException or SecurityException it raised,
	 * for the joining thread to read after join.
	 */
	private class SaveReceivedFile extends Thread
	{
		private Throwable mException = null;
		public SaveReceivedFile(String threadName) {
			super(threadName);
		}
		
		public Throwable getException() {
			return mException;
		}
		
		public void run()
		{
			// Cleared first so only this run's failure is reported.
			mException = null;
			
			try {
				saveFile();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("SNS_HTTPMGR", "doFileSaveThread : FileSaving Failed : IO EXCEPTION", e);	
				mException = e;
			} catch(SecurityException e) {
				e.printStackTrace();
				Log.e("SNS_HTTPMGR", "doFileSaveThread : FileSaving Failed : SECURITY EXCEPTION", e);	
				mException = e;
			}
		}
		
		
	}
}
