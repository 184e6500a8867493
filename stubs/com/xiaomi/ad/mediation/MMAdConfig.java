/* Stand-in for Xiaomi's ad SDK, an ad service that can't be had here: the splash ad's settings. */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
	public boolean supportDeeplink;
	public int imageHeight;
	public int imageWidth;
	public int viewWidth;
	public int viewHeight;
	public int splashAdTimeOut;
	private ViewGroup splashContainer;

	/** The placeholder ad is built from the container's context, so the activity is not kept. */
	public void setSplashActivity(Activity activity) {
	}

	public void setSplashContainer(ViewGroup container) {
		splashContainer = container;
	}

	public ViewGroup getSplashContainer() {
		return splashContainer;
	}
}
