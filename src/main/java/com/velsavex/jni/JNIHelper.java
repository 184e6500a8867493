/*
 * Parses assets/sdk_config.json into static state: one AdConfig for each key of its "ads" object,
 * then the top-level SdkConfig. loadConfig must succeed before the getters are used, since until
 * then they return null, and before doOnEventObject, which takes its log tag from sdkConfig. The
 * class also starts activities by class name within this app.
 */
package com.velsavex.jni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdConfig;
import com.velsavex.configs.SdkConfig;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

/** The game's settings, read once from assets/sdk_config.json, and the calls the splash makes into the game. */
public class JNIHelper {
	/**
	 * Stays null until a full load succeeds, so it also serves as the loaded flag.
	 */
	private static SdkConfig sdkConfig = null;
	/**
	 * Filled before sdkConfig is set, so a load that fails on a top-level key can leave entries
	 * here while sdkConfig stays null; the next loadConfig call then reads the file again and
	 * overwrites those keys.
	 */
	private static final Map<String, AdConfig> adConfigs = new HashMap<>();

	public static void loadConfig(Context context) {
		if (sdkConfig != null)
			return;
		try (InputStream in = context.getAssets().open("sdk_config.json")) {
			// The "\\A" delimiter matches only at the start of input, so next() returns the whole
			// file as one token; an empty file makes next() throw NoSuchElementException, which is
			// rethrown below.
			JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			JSONObject ads = json.getJSONObject("ads");
			for (Iterator<String> names = ads.keys(); names.hasNext(); ) {
				String name = names.next();
				JSONObject ad = ads.getJSONObject(name);
				AdConfig adConfig = new AdConfig();
				// getString throws when mainClass is missing, which fails the whole load;
				// optString only defaults the other keys.
				adConfig.mainClass = ad.getString("mainClass");
				adConfig.splash_pos_id = ad.optString("splash_pos_id");
				adConfig.app_id = ad.optString("app_id");
				adConfig.app_key = ad.optString("app_key");
				adConfigs.put(name, adConfig);
			}
			SdkConfig config = new SdkConfig();
			config.adName = json.getString("adName");
			config.screenOrientation = json.getString("screenOrientation");
			sdkConfig = config;
		} catch (Exception e) {
			// Every failure, whether I/O or JSON, is rethrown unchecked with its cause kept.
			throw new IllegalStateException("cannot read assets/sdk_config.json", e);
		}
	}

	public static SdkConfig getSdkConfig() {
		return sdkConfig;
	}

	public static AdConfig getAdConfig(String adName) {
		return adConfigs.get(adName);
	}

	public static void curActivityToActivity(Activity activity, String className) {
		// Explicit intent within this app's package; className must be a fully qualified activity
		// class in the manifest, otherwise startActivity throws ActivityNotFoundException.
		activity.startActivity(new Intent().setClassName(activity, className));
	}

	/** No analytics service is named, so events go to the log. */
	public static void doOnEventObject(String eventId, Map<String, Object> data) {
		// The message is "event", the id and the map's toString, for example "event ysxy_no
		// {index=1}". It throws NullPointerException if loadConfig has not succeeded.
		LogUtil.debug(sdkConfig.adName, "event ", eventId, " ", data);
	}
}
