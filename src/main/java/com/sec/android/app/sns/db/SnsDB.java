package com.sec.android.app.sns.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 *  This interface defines SNS contents.
 */
public interface SnsDB {
	
	/**
	 * This provide PEOPLE URI.
	 */
	public final class People implements BaseColumns {
		
		/**
		 * Uri for people content.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://com.sec.android.app.provider.sns/people");
		
		/**
		 * The private constructor means no instances can be made; only the constant is used.
		 */
		private People() { }
		
	}
	
	/**
	 * This provide FRIEND URI.
	 */
	public final class Friend implements BaseColumns {
		
		/**
		 * Uri for friend content.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://com.sec.android.app.provider.sns/friend");
		
		/**
		 * The private constructor means no instances can be made; only the constant is used.
		 */
		private Friend() { }
		
	}
	
	/**
	 *  Each row holds the name, text and href column names of one property.
	 */
	public static final String[][] PROPERTYS = {
			
		{ "prop_name1", "prop_text1", "prop_href1" },
		{ "prop_name2", "prop_text2", "prop_href2" },
		{ "prop_name3", "prop_text3", "prop_href3" },
		{ "prop_name4", "prop_text4", "prop_href4" },
		{ "prop_name5", "prop_text5", "prop_href5" },
		{ "prop_name6", "prop_text6", "prop_href6" },
		{ "prop_name7", "prop_text7", "prop_href7" },
		{ "prop_name8", "prop_text8", "prop_href8" },
		{ "prop_name9", "prop_text9", "prop_href9" },
		{ "prop_name10", "prop_text10", "prop_href10" },
		{ "prop_name11", "prop_text11", "prop_href11" },
		{ "prop_name12", "prop_text12", "prop_href12" },
		{ "prop_name13", "prop_text13", "prop_href13" },
		{ "prop_name14", "prop_text14", "prop_href14" },
		{ "prop_name15", "prop_text15", "prop_href15" } };
	
}
