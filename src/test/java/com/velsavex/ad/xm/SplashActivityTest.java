/*
 * Robolectric tests that drive SplashActivity through the consent dialog, the policy page,
 * sign-in, the permission request and the splash ad. Each test checks where its path ends, usually
 * with the game activity started and the splash finishing. Consent is kept in the "ysxy_config"
 * preferences under "isMarried". The helpers seed that value, set the orientation in the loaded
 * settings, and advance the paused main looper: the Mi splash ends 500 ms after Init, and the ad
 * dismisses itself 5 s after it is shown.
 */
package com.velsavex.ad.xm;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.Context.MODE_PRIVATE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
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
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velsavex.configs.AdConfig;
import com.velsavex.jni.JNIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the app as a launcher does, with the given orientation in the settings. */
	private ActivityController<SplashActivity> launch(String orientation) {
		JNIHelper.loadConfig(app);
		// loadConfig reads the file only once, so this changes the shared SdkConfig object that
		// every later getSdkConfig caller sees; each test sets it again instead of relying on the
		// file.
		JNIHelper.getSdkConfig().screenOrientation = orientation;
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() runs create through resume and makes the activity visible, but delayed posts
		// stay pending until a test advances the looper clock.
		return Robolectric.buildActivity(SplashActivity.class, start).setup();
	}

	/** A user who agreed before, in landscape, with the Mi splash over (the looper advanced past it). */
	private ActivityController<SplashActivity> launchLandscapeAfterMiSplash(boolean permissionsGranted) {
		// commit() writes synchronously, so consent is already stored when the activity starts.
		app.getSharedPreferences("ysxy_config", MODE_PRIVATE).edit().putBoolean("isMarried", true).commit();
		// With false, the test below expects a permission request instead of an ad.
		if (permissionsGranted)
			shadowOf(app).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
		ActivityController<SplashActivity> controller = launch("landscape");
		// One second is past the 500 ms the Mi splash takes, but not past the 5 s after which the
		// ad dismisses itself.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		return controller;
	}

	private boolean consent() {
		// Defaults to false, so a missing key counts as not agreed.
		return app.getSharedPreferences("ysxy_config", MODE_PRIVATE).getBoolean("isMarried", false);
	}

	private static void assertGameOpened(Activity splash) {
		// getNextStartedActivity removes the intent it returns, so a second call for the same
		// activity gives null and the next line would throw.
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
		// The dialog must not close on a touch outside it, so the user has to answer.
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
	}

	@Test
	public void policyLinkOpensPolicyPageThatKeepsLinksInside() {
		SplashActivity splash = launch("landscape").get();
		ShadowDialog.getLatestDialog().findViewById(R.id.text5).performClick();
		Intent web = shadowOf(splash).getNextStartedActivity();
		// Robolectric does not launch started activities itself, so WebActivity is built from the
		// captured intent.
		WebView view = Robolectric.buildActivity(WebActivity.class, web).setup().get().findViewById(R.id.wv_webview);
		assertEquals("https://policy.example/html/policy_d_xm.html", shadowOf(view).getLastLoadedUrl());
		// true means the client handles the link itself; the next assert checks that it loads the
		// link into the same WebView.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://policy.example/more"));
		assertEquals("https://policy.example/more", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void declineReportsEventStoresFalseAndAsksAgainNextLaunch() {
		SplashActivity splash = launch("portrait").get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_no).performClick();
		// The decline goes through doOnEventObject, whose log tag is adName ("XiaomiAd" in the
		// settings file) and whose message joins the id and the map.
		assertTrue(ShadowLog.getLogsForTag("XiaomiAd").stream()
				.anyMatch(log -> log.type == Log.DEBUG && log.msg.equals("event ysxy_no {index=1}")));
		// The default is true here, so the assert passes only if false was actually written.
		assertFalse(app.getSharedPreferences("ysxy_config", MODE_PRIVATE).getBoolean("isMarried", true));
		assertTrue(splash.isFinishing());
		// Relaunching with false stored must show a new dialog rather than the old one.
		launch("portrait");
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void agreeInPortraitSignsInAndOpensGame() {
		SplashActivity splash = launch("portrait").get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// No looper advance is needed, since MiCommplatform.miLogin reports success synchronously.
		dialog.findViewById(R.id.dialog_yes).performClick();
		assertTrue(consent());
		assertFalse(dialog.isShowing());
		assertGameOpened(splash);
	}

	@Test
	public void returningUserSkipsDialogAndOpensGame() {
		app.getSharedPreferences("ysxy_config", MODE_PRIVATE).edit().putBoolean("isMarried", true).commit();
		SplashActivity splash = launch("portrait").get();
		// getLatestDialog is null when no dialog was shown in this test, so stored consent skipped
		// the dialog.
		assertNull(ShadowDialog.getLatestDialog());
		assertGameOpened(splash);
	}

	@Test
	public void landscapeShowsAdAfterMiSplashAndSkipOpensGame() {
		SplashActivity splash = launchLandscapeAfterMiSplash(true).get();
		ViewGroup container = splash.findViewById(R.id.splash_container);
		// MMAdSplash.load adds the ad view and then the skip button, so index 1 is the skip
		// button.
		assertEquals(2, container.getChildCount());
		// Nothing may start while the ad still has time left.
		assertNull(shadowOf(splash).getNextStartedActivity());
		container.getChildAt(1).performClick();
		// Lets any work queued by the skip callback run before checking.
		shadowOf(getMainLooper()).idle();
		assertGameOpened(splash);
	}

	@Test
	public void missingPermissionsAreRequestedAndRefusalStillOpensGame() {
		SplashActivity splash = launchLandscapeAfterMiSplash(false).get();
		PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
		// The same request code is passed back in the results below.
		assertEquals(1024, request.requestCode);
		assertArrayEquals(new String[] {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
		// The ad container does not exist until the permission result arrives.
		assertNull(splash.findViewById(R.id.splash_container));
		// With all permissions granted the ad loads, with the same two children as above.
		splash.onRequestPermissionsResult(1024, request.requestedPermissions, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
		ViewGroup ad = splash.findViewById(R.id.splash_container);
		assertEquals(2, ad.getChildCount());
		// A second result with one denial must still open the game, after showing the toast
		// checked below.
		splash.onRequestPermissionsResult(1024, request.requestedPermissions, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
		shadowOf(getMainLooper()).idle();
		assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
		assertGameOpened(splash);
	}

	@Test
	public void failedAdOrAdEndingWhilePausedOpensGame() {
		JNIHelper.loadConfig(app);
		AdConfig adConfig = JNIHelper.getAdConfig("XiaomiAd");
		String positionId = adConfig.splash_pos_id;
		// Without a position id, MMAdSplash.load calls onError at once, and the splash must then
		// open the game directly.
		adConfig.splash_pos_id = "";
		try {
			assertGameOpened(launchLandscapeAfterMiSplash(true).get());
		} finally {
			adConfig.splash_pos_id = positionId;
		}

		// The ad appeared when the Mi splash ended at 0.5 s, so it is due to dismiss at 5.5 s; the
		// activity is paused at about 1 s.
		ActivityController<SplashActivity> controller = launchLandscapeAfterMiSplash(true).pause();
		// The wait ends at about 6 s, so onAdDismissed fires during the pause and must not start
		// the game yet.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		// On resume, the splash must act on the dismissal that arrived while it was paused.
		controller.resume();
		shadowOf(getMainLooper()).idle();
		assertGameOpened(controller.get());
	}
}
