/*
 * Turns system and app broadcasts into explicit start requests for SnsService. Boot completion, or
 * its emulator counterpart, starts the service with the boot action. A session-check request is
 * forwarded together with its provider number. Both retry-login actions become a request to mark
 * the session invalid. Null or unrecognised actions are ignored.
 */
package com.sec.android.app.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sec.android.app.sns.logging.SnsLogging;

import java.io.IOException;

public class SnsBroadcastReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int serviceProvider;

        if (action != null) {
            if ("android.intent.action.BOOT_COMPLETED".equals(action)
                    || action.equals("com.sec.android.app.sns.START_SNS_SERVICE_FOR_EMUL")) {

                // The log entry is written only when service logging is on; a failed write is
                // printed and does not stop the service from being started.
                if (SnsService.mbIsLoggable) {
                    try {
                        SnsLogging.saveLog(context, -1, System.currentTimeMillis(), 3);
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }

                Log.i("SNS", "SnsBroadcastReceiver : onReceive() : ACTION_BOOT_COMPLETED received~");
                // Naming SnsService as the component makes the intent explicit, so only that
                // service receives it, whatever else handles the action.
                Intent bootIntent = new Intent("android.intent.action.BOOT_COMPLETED",
                        null,
                        context,
                        SnsService.class);
                context.startService(bootIntent);
            } else if ("com.sec.android.app.sns.action.CHECK_SESSION_VALIDITY".equals(action)) {
                Log.i("SNS", "SnsBroadcastReceiver : onReceive() : CHECK_SESSION_VALIDITY received~");
                Intent checkIntent = new Intent("com.sec.android.app.sns.action.CHECK_SESSION_VALIDITY",
                        null,
                        context,
                        SnsService.class);
                // A broadcast without the extra forwards -1 as the provider.
                serviceProvider = intent.getIntExtra("ServiceProvider", -1);
                checkIntent.putExtra("ServiceProvider", serviceProvider);
                context.startService(checkIntent);
            } else if (action.equals("com.sec.android.app.sns.action.RETRY_LOGIN") ||
                       action.equals("com.sec.android.app.sns.action.RETRY_LOGIN_BY_APPS")) {

                Log.i("SNS", "SnsBroadcastReceiver : onReceive() : RETRY LOGIN~");
                // Both retry actions map to the same service action; the receiver itself does no
                // retry.
                Intent retryIntent = new Intent("com.sec.android.app.sns.action.SET_SESSION_INVALID",
                        null,
                        context,
                        SnsService.class);
                serviceProvider = intent.getIntExtra("ServiceProvider", -1);
                retryIntent.putExtra("ServiceProvider", serviceProvider);
                context.startService(retryIntent);
            }
        }
    }
}
