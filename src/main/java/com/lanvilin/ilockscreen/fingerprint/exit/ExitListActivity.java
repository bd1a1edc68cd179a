/*
 * Asks whether to leave. Yes finishes this screen and starts nothing more. No opens a fresh
 * MainActivity and then closes this screen.
 */
package com.lanvilin.ilockscreen.fingerprint.exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lanvilin.ilockscreen.fingerprint.MainActivity;
import com.lanvilin.ilockscreen.fingerprint.R;

/**
 * The exit screen that MainActivity opens on Back: Yes leaves the app, No goes back to
 * MainActivity.
 */
public class ExitListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_exit);

		findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.exit_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new MainActivity is started because the one that opened this screen finished
				// on Back, as ExitTest checks.
				startActivity(new Intent(ExitListActivity.this, MainActivity.class));
				finish();
			}
		});
	}
}
