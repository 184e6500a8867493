/*
 * Logs at debug level all the parts joined with no separator; StringBuilder.append turns each into
 * text, so a null part shows as "null".
 */
package com.velsavex.common;

import android.util.Log;

public class LogUtil {
	public static void debug(String tag, Object... parts) {
		StringBuilder msg = new StringBuilder();
		for (Object part : parts) {
			msg.append(part);
		}
		Log.d(tag, msg.toString());
	}
}
