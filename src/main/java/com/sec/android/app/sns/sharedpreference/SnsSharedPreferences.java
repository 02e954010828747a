/*
 * Opens one of six private preference files, chosen by an integer flag, through one shared
 * instance.
 */
package com.sec.android.app.sns.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

public class SnsSharedPreferences
{
	private static SnsSharedPreferences mInstance = null;

	private final String[] NAME = 
	{
		"AccountInfo",
		"SessionInfo",
		"PersistKeyCode",
		"ICCID",
		"SyncPending",
		"DebugKey"
	};

	private Context mAppContext;

	private SnsSharedPreferences(Context context)
	{
		mAppContext = context;
	}

	public static SnsSharedPreferences getInstance(Context context)
	{
		// The context from the first call is kept; later calls return the same instance whatever
		// context they pass.
		if (mInstance == null)
		{
			mInstance = new SnsSharedPreferences(context);
		}
		return mInstance;
	}

	public SharedPreferences getSharedPreference(int flagID)
	{
		String name = null;

		try
		{
			// A flag outside 0 to 5, e.g. 6 or -1, throws here, so the method returns null.
			name = NAME[flagID];
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return mAppContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
