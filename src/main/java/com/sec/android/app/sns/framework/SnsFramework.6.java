package com.sec.android.app.sns.framework;

import android.content.Context;
import android.util.Log;

import com.sec.android.app.sns.SnsService;
import com.sec.android.app.sns.db.SnsDBAdapter;

import java.io.File;

public class SnsFramework {

    private Context mAppContext;

    /**
     * The unchecked cast lets any Throwable, checked or not, be thrown without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable x) throws T {
        throw (T) x;
    }

    /**
     * Only type 8 writes; any other type is logged and the database is left unchanged.
     */
    public void processDataBaseUpdate(int type, long _id, boolean read) {
        SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
        dbAdapter.open();
        if (type == 8) {
            dbAdapter.updateActivityReadStatus(_id, read);
        } else {
            Log.e("SNS_FRAMEWORK", "SnsFramework : processDataBaseUpdate : [type != SnsThreadMessage.PROCESS_ACTIVITY_READ_UPDATE] !!!");
        }
        dbAdapter.close();
    }

    public void processDataBaseUpdate(int type, int friendId, String account, long contactId) {
        SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
        dbAdapter.open();
        if (type == 9) {
            dbAdapter.updateFriendUseContact(friendId, account, contactId);
        } else {
            Log.e("SNS_FRAMEWORK", "SnsFramework : processDataBaseUpdate : [type != PROCESS_FRIEND_LINK_PHONEBOOK_UPDATE] !!!");
        }
        dbAdapter.close();
    }

    public void processDataBaseUpdateLong(int type, long friendId, long contactId) {
        SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
        dbAdapter.open();
        if (type == 10) {
            dbAdapter.updateFriendUseContact(friendId, contactId);
        } else {
            Log.e("SNS_FRAMEWORK", "SnsFramework : processDataBaseUpdate : [type != PROCESS_FRIEND_LINK_PHONEBOOK_LONG_UPDATE] !!!");
        }
        dbAdapter.close();
    }

    public void clearReceivedPhotoFiles(String receivedFileDir) {
        SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
        // Photo records are cleared first, even when receivedFileDir is null.
        dbAdapter.open();
        dbAdapter.clearReceivedPhoto();
        dbAdapter.close();

        if (receivedFileDir != null) {
            File dir = new File(receivedFileDir);
            if (dir.exists() == true) {
                // Rename first so the old photos can be removed in the background
                String newDirName = dir.getParent() + File.separator
                    + "To_Be_Deleted_"
                    + System.currentTimeMillis();
                // The millisecond suffix gives each clear its own folder; if that name already
                // exists, the rename fails and the photos stay in place.
                File renamedDir = new File(newDirName);
                if (dir.renameTo(renamedDir) == true) {
                    if (SnsService.mbIsLoggable == true) {
                        Log.d("SNS_FRAMEWORK", "clearReceivedPhotoFiles : " + dir.getPath()
                            + " renameTo " + renamedDir.getPath());
                    }
                }
            }

            // Runs even when the rename failed or no directory existed, so it also sweeps marked
            // folders left by earlier calls.
            Runnable clearReceivedPhotoRunnable = new ClearReceivedPhotoRunnable(dir.getParent(),
                "To_Be_Deleted_");
            Thread clearReceivedPhotoThread = new Thread(clearReceivedPhotoRunnable,
                "ClearReceivedPhotoThread");
            clearReceivedPhotoThread.start();
        } else {
            Log.e("SNS_FRAMEWORK",
                "clearReceivedPhotoFiles: receivedFileDir is null.");
        }
    }

    /**
     * Runs on its own thread, so clearReceivedPhotoFiles returns before any file is deleted.
     */
    private class ClearReceivedPhotoRunnable implements Runnable {

        private String mParentPath;

        private String mDirToDelete;

        ClearReceivedPhotoRunnable(String path, String dirToDelete) {
            mParentPath = path;
            mDirToDelete = dirToDelete;
        }

        @Override
        public void run() {
            Log.i("SNS_FRAMEWORK", "ClearReceivedPhotoRunnable start...");

            File parentDir = new File(mParentPath);
            File[] childDir = parentDir.listFiles();
            if (childDir != null) {
                for (int i = 0; i < childDir.length; i++) {
                    // Substring match on the full path, not only the child's name; a matching
                    // plain file has no listing and is deleted below.
                    if (childDir[i].getPath().contains(mDirToDelete)) {
                        File[] fileToDelete = childDir[i].listFiles();
                        if (fileToDelete != null) {
                            for (int j = 0; j < fileToDelete.length; j++) {
                                if (SnsService.mbIsLoggable == true) {
                                    Log.d("SNS_FRAMEWORK", "delete " + fileToDelete[j].getPath());
                                }
                                if (fileToDelete[j].exists() == true) {
                                    fileToDelete[j].delete();
                                }
                            }
                        }
                        // File.delete fails on a non-empty directory, so a folder still holding
                        // subfolders stays.
                        childDir[i].delete();
                    }
                }
            }
            Log.i("SNS_FRAMEWORK", "ClearReceivedPhotoRunnable completed.");
        }
    }
}
