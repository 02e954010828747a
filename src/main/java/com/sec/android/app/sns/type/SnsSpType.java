/*
 * Service provider names by provider number, 0 to 15, where 15 is multisp.
 */
package com.sec.android.app.sns.type;

public final class SnsSpType
{
	public static final String[] NAME = 
	{
		"facebook",
		"myspace",
		"twitter",
		"bebo",
		"friendster",
		"skyrock",
		"kaixin",
		"renren",
		"linkedin",
		"vz",
		"plurk",
		"lastfm",
		"orkut",
		"mixi",
		"me2day",
		"multisp"
	}; 

	/**
	 * Holds only 0 to 14, leaving out multisp; SUPPORTED_LIST refers to this same array.
	 */
	public static final int[] LIST = 
	{
		0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14
	};
	
	public static final int[] SUPPORTED_LIST = LIST;
}
