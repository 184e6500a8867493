package com.velsavex.ad.xm;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import com.velsavex.jni.JNIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the app as a launcher does, with the given orientation in the settings. */
	private ActivityController<SplashActivity> launch(String orientation) {
		JNIHelper.loadConfig(app);
		JNIHelper.getSdkConfig().screenOrientation = orientation;
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(SplashActivity.class, start).setup();
	}

	private boolean consent() {
		return app.getSharedPreferences("ysxy_config", MODE_PRIVATE).getBoolean("isMarried", false);
	}

	private static void assertGameOpened(Activity splash) {
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals("com.velsavex.game.GameActivity", next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void firstLaunchShowsWelcomeAndConsentDialog() {
		SplashActivity splash = launch("landscape").get();
		assertTrue(splash.findViewById(R.id.logo).isShown());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
	}

	@Test
	public void policyLinkOpensPolicyPageThatKeepsLinksInside() {
		SplashActivity splash = launch("landscape").get();
		ShadowDialog.getLatestDialog().findViewById(R.id.text5).performClick();
		Intent web = shadowOf(splash).getNextStartedActivity();
		WebView view = Robolectric.buildActivity(WebActivity.class, web).setup().get().findViewById(R.id.wv_webview);
		assertEquals("https://policy.example/html/policy_d_xm.html", shadowOf(view).getLastLoadedUrl());
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://policy.example/more"));
		assertEquals("https://policy.example/more", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void declineReportsEventStoresFalseAndAsksAgainNextLaunch() {
		SplashActivity splash = launch("portrait").get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_no).performClick();
		assertTrue(ShadowLog.getLogsForTag("XiaomiAd").stream()
				.anyMatch(log -> log.type == Log.DEBUG && log.msg.equals("event ysxy_no {index=1}")));
		assertFalse(app.getSharedPreferences("ysxy_config", MODE_PRIVATE).getBoolean("isMarried", true));
		assertTrue(splash.isFinishing());
		launch("portrait");
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void agreeInPortraitSignsInAndOpensGame() {
		SplashActivity splash = launch("portrait").get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_yes).performClick();
		assertTrue(consent());
		assertFalse(dialog.isShowing());
		assertGameOpened(splash);
	}

	@Test
	public void returningUserSkipsDialogAndOpensGame() {
		app.getSharedPreferences("ysxy_config", MODE_PRIVATE).edit().putBoolean("isMarried", true).commit();
		SplashActivity splash = launch("portrait").get();
		assertNull(ShadowDialog.getLatestDialog());
		assertGameOpened(splash);
	}
}
