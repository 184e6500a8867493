/*
 * On creation, loads the settings before starting the Mi game SDK, because XiaomiAd.init reads its
 * app id and key from those settings.
 */
package com.velsavex.ad.xm;

import android.app.Activity;
import android.os.Bundle;

import com.velsavex.jni.JNIHelper;

public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JNIHelper.loadConfig(this);
		XiaomiAd.init(this);
	}
}
