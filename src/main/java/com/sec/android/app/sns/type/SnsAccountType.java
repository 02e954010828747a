/*
 * Lists account type strings in the same order as SnsSpType.NAME, indexes 0 to 14, so a provider
 * number from SnsSpType.LIST picks the matching account type. multisp at index 15 has no entry.
 */
package com.sec.android.app.sns.type;

public class SnsAccountType {
	
	public static final String[] ACCOUNT_TYPE = 
	{
		"com.sec.android.app.snsaccountfacebook.account_type",
		"com.sec.android.app.snsaccountmyspace.account_type",
		"com.sec.android.app.snsaccounttwitter.account_type",
		"com.sec.android.app.snsaccountbebo.account_type",
		"com.sec.android.app.snsaccountfriendster.account_type",
		"com.sec.android.app.snsaccountskyrock.account_type",
		"com.sec.android.app.snsaccountkaixin.account_type",
		"com.sec.android.app.snsaccountrenren.account_type",
		"com.sec.android.app.snsaccountlinkedin.account_type",
		"com.sec.android.app.snsaccountvz.account_type",
		"com.sec.android.app.snsaccountplurk.account_type",
		"com.sec.android.app.snsaccountlastfm.account_type",
		"com.sec.android.app.snsaccountorkut.account_type",
		"com.sec.android.app.snsaccountmixi.account_type",
		"com.sec.android.app.snsaccountme2day.account_type"
	};
}
