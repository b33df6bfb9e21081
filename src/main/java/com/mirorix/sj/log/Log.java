/*
 * A static flag, set by init and cleared by destory, gates every e call. Messages logged outside
 * that window are dropped, not buffered.
 */
package com.mirorix.sj.log;

import android.content.Context;

/**
 * The SDK's log: writes to Android's log only between init and destory.
 */
public class Log {
	private static boolean enabled;

	public static void init(Context context) {
		enabled = true;
	}

	public static void destory() {
		enabled = false;
	}

	public static void e(String tag, String msg) {
		if (enabled) {
			android.util.Log.e(tag, msg);
		}
	}
}
