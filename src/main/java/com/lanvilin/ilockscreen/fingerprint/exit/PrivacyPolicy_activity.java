/*
 * Shows the activity_privacy_policy layout without a title bar, and has no other behaviour.
 */
package com.lanvilin.ilockscreen.fingerprint.exit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.lanvilin.ilockscreen.fingerprint.R;

/**
 * Shows the app's privacy policy.
 */
public class PrivacyPolicy_activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_privacy_policy);
	}
}
