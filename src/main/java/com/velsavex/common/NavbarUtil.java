/*
 * Puts the activity's window into sticky immersive full screen, hiding the navigation and status
 * bars; a swipe shows them for a moment and they then hide again.
 */
package com.velsavex.common;

import android.app.Activity;
import android.view.View;

public class NavbarUtil {
	/** Hides the navigation bar: immersive full screen. */
	public static void hideNavbar(Activity activity) {
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
}
