/*
 * Stand-in for Xiaomi's game SDK, a sign-in service that can't be had here: its own splash ends
 * shortly after Init, and every sign-in succeeds.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiCommplatform {
	private static final int SPLASH_TIME_MS = 500;
	private static final MiCommplatform instance = new MiCommplatform();

	public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
		new Handler(Looper.getMainLooper()).postDelayed(listener::onMiSplashEnd, SPLASH_TIME_MS);
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void requestPermission(Activity activity) {
	}

	public void onUserAgreed(Activity activity) {
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(0, new MiAccountInfo());
	}
}
