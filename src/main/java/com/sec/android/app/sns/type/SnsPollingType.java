/*
 * Names of the two manual polling types: 0 is contacts sync and 1 is calendar sync.
 */
package com.sec.android.app.sns.type;

public final class SnsPollingType
{
	public static final String[] NAME = 
	{
		"MANUAL CONTACTS SYNC POLLING",
		"MANUAL CALENDAR SYNC POLLING"
	};
}
