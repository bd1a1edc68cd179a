/*
 * Robolectric tests of the policy screen, Rate us and the exit flow. Back finishes MainActivity
 * and opens the exit screen, No restarts MainActivity, and Yes ends the app with no further start.
 * A second test makes the store link unresolvable so that Rate us falls back to the web page.
 */
package com.lanvilin.ilockscreen.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.lanvilin.ilockscreen.fingerprint.exit.ExitListActivity;
import com.lanvilin.ilockscreen.fingerprint.exit.PrivacyPolicy_activity;
import com.lanvilin.lockservice.AppTest;

import org.junit.Test;

public class ExitTest extends AppTest {

	@Test
	public void policyRateUsAndExit() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.policy_img).performClick();
		PrivacyPolicy_activity policy = follow(main, PrivacyPolicy_activity.class);
		// The policy must mention notification access, the permission that lets the app read
		// notifications.
		assertTrue(((TextView) policy.findViewById(R.id.policy_text)).getText().toString().contains("Notification access"));

		main.findViewById(R.id.rateus).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The first try is the market: link for this package.
		assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

		// Back must finish MainActivity itself and open the exit screen.
		main.onBackPressed();
		assertTrue(main.isFinishing());
		ExitListActivity exit = follow(main, ExitListActivity.class);
		exit.findViewById(R.id.exit_no).performClick();
		assertTrue(exit.isFinishing());
		main = follow(exit, MainActivity.class);

		main.onBackPressed();
		exit = follow(main, ExitListActivity.class);
		exit.findViewById(R.id.exit_yes).performClick();
		assertTrue(exit.isFinishing());
		// Yes must start nothing after finishing.
		assertNull(shadowOf(exit).getNextStartedActivity());
	}

	@Test
	public void rateUsOpensTheWebPageWithoutAStoreApp() {
		MainActivity main = start(MainActivity.class);
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "com.example.browser.Browser";
		// Only a browser is registered, for the https link alone.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
		// With activity checking on, starting the unresolvable market: link throws
		// ActivityNotFoundException, which sends RateApp to its web fallback.
		shadowOf(main.getApplication()).checkActivities(true);

		main.findViewById(R.id.rateus).performClick();
		assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
	}
}
