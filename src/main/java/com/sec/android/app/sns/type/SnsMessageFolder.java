/*
 * Seven message folder names, indexed from 0 (inbox) to 6 (commenting).
 */
package com.sec.android.app.sns.type;

public final class SnsMessageFolder
{
	public static final String[] FOLDER_NAME =
	{
		"inbox",
		"outbox",
		"save",
		"trash",
		"temp",
		"all",
		"commenting"		
	};
}
