/*
 * Stand-in for Xiaomi's ad SDK, an ad service that can't be had here: load puts a placeholder ad
 * with a skip button into the container and dismisses it after a few seconds on screen.
 */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
	public interface SplashAdInteractionListener {
		void onAdShow();

		void onAdClicked();

		void onAdSkip();

		void onError(MMAdError error);

		void onAdDismissed();
	}

	private static final int SHOW_TIME_MS = 5000;
	private final String positionId;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public MMAdSplash(Activity activity, String positionId) {
		this.positionId = positionId;
	}

	public void onCreate() {
	}

	public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
		ViewGroup container = config.getSplashContainer();
		if (container == null || positionId == null || positionId.isEmpty()) {
			listener.onError(new MMAdError(-1, "no splash container or position id"));
			return;
		}
		final Runnable dismiss = listener::onAdDismissed;
		TextView ad = new TextView(container.getContext());
		ad.setText("广告");
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(0xFF283C64);
		ad.setGravity(Gravity.CENTER);
		ad.setOnClickListener(v -> listener.onAdClicked());
		Button skip = new Button(container.getContext());
		skip.setText("跳过");
		skip.setOnClickListener(v -> {
			handler.removeCallbacks(dismiss);
			listener.onAdSkip();
		});
		container.removeAllViews();
		container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		container.addView(skip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		listener.onAdShow();
		handler.postDelayed(dismiss, SHOW_TIME_MS);
	}
}
