/*
 * Sends fan menu log lines to logcat at debug level under the given tag.
 */
package com.elvodex.fanmenu.util;

import android.util.Log;

public class FanMenuLog {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
