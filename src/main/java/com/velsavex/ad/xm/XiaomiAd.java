/*
 * Starts the Mi game SDK with the "XiaomiAd" entry of the loaded settings. It records in a public
 * static flag when the SDK's own splash has ended, so other code can check for it.
 */
package com.velsavex.ad.xm;

import android.content.Context;

import com.velsavex.configs.AdConfig;
import com.velsavex.jni.JNIHelper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class XiaomiAd {
	/** True once the Mi game SDK's own splash has ended. */
	public static boolean miSplashEnd = false;

	/** Starts the Mi game SDK with the app id and key kept for "XiaomiAd" in the settings. */
	public static void init(Context context) {
		// This is null when loadConfig has not run or the settings have no such entry, and the
		// next line then throws NullPointerException.
		AdConfig adConfig = JNIHelper.getAdConfig("XiaomiAd");
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(adConfig.app_id);
		appInfo.setAppKey(adConfig.app_key);
		MiCommplatform.Init(context, appInfo, new OnInitProcessListener() {
			@Override
			public void onMiSplashEnd() {
				// The SDK calls this, not the code here; this code only ever sets the flag to
				// true.
				miSplashEnd = true;
			}
		});
	}
}
