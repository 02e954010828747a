/*
 * Writes a request or response body into a file in the app cache directory named pre_req_post.xml.
 * saveLog first calls checkType, which sets the shared static fields pre and post, and then sets
 * req. post is refreshed only for request and start entries, so a following response or end entry
 * reuses that timestamp and a pair of entries share a suffix.
 */
package com.sec.android.app.sns.logging;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import com.sec.android.app.sns.type.SnsReqType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public final class SnsLogging
{	
	private static String pre = null;
	private static String req = null;
	private static String post = null;
	
	public static void checkType(int type)
	{
		// A new timestamp is taken only when a request or a start entry begins
		if(type == 3 || type == 1)
		{
			// "HH" is the 24-hour clock. Two entries in the same second and type get the same name.
			post = (DateFormat.format("yyMMddHHmmss", (new Date()).getTime())).toString();
		}
		// Any other type leaves pre as the previous call set it. If no request or start entry has
		// been logged yet, post is still null and the name holds the text null.
		switch(type)
		{
		case 3:
			pre = "Start";
			break;
		case 4:
			pre = "End";
			break;
		case 1:
			pre = "Request";
			break;
		case 2:
			pre = "Response";
			break;
		}
	}	
	
	public static boolean saveLog(Context ctx, int reqtype, Object body, int type) throws IOException
	{
		Log.i("SNS", "SnsLogging : Entered type : ["+type+"]");
		checkType(type);
		// -1 names the file ElapsedTime. Any other value indexes SnsReqType.NAME, and an index
		// outside that array throws ArrayIndexOutOfBoundsException.
		if(reqtype == -1)
		{
			req = "ElapsedTime";
		}
		else
		{
			req = SnsReqType.NAME[reqtype];
		}
		File file = new File(ctx.getCacheDir(), pre+"_"+req+"_"+post+".xml");
		FileOutputStream fos = null;
		boolean bRet = true;
		try {
			fos = new FileOutputStream(file);
			try {
				fos.write(body.toString().getBytes());
			} catch (IOException e) {
				bRet = false;
				Log.e("SNS", "SnsLogging : write() Error!!");
			}
		} catch (FileNotFoundException e) {
			bRet = false;
			Log.e("SNS", "SnsLogging : FileOutputStream() Error!!");
		} finally {
			// close() runs whether or not the write succeeded. An IOException from close() is
			// thrown to the caller instead of making the result false.
			if(fos != null)
				fos.close();
		}
        return bRet;
	}
}
