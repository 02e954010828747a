package com.sec.android.app.sns;

interface ISnsDataUpdate {
    void updateActivityReadFlag(long messageId, boolean bReadFlag);
    void updateFriendLinkPhonebook(int spType, String peopleId, long contactId);
    void updateFriendLinkPhonebookLong(long oldRawContactId, long newContactId);
}
