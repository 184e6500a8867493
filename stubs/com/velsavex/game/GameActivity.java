/* Stand-in for the game itself, the host the splash hands on to, which can't be had here. */
package com.velsavex.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("游戏（替身）");
		text.setGravity(Gravity.CENTER);
		setContentView(text);
	}
}
