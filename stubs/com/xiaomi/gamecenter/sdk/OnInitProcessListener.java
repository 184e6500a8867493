/* Stand-in for Xiaomi's game SDK, a sign-in service that can't be had here. */
package com.xiaomi.gamecenter.sdk;

public interface OnInitProcessListener {
	void onMiSplashEnd();
}
