/*
 * Resolves the app's launcher entry the way a home screen would, builds that activity, and checks
 * that it is MainActivity. It also checks for the default background, the bottom ad view and the
 * service status text.
 */
package com.lanvilin.ilockscreen.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.lanvilin.lockservice.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher entry, as Android does, and prints what the screen shows. */
public class LaunchTest extends AppTest {

	@Test
	public void launcherOpensMainActivity() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		Activity screen = Robolectric.buildActivity(
				Class.forName(entry.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		idle(100);
		String text = screenText();
		System.out.println("== " + screen.getClass().getSimpleName() + " shows:\n" + text);

		assertTrue(screen instanceof MainActivity);
		// With nothing stored, the first bundled picture is the background.
		assertEquals(R.drawable.ibg1, shown((ImageView) screen.findViewById(R.id.image_back)));
		assertTrue(screen.findViewById(R.id.main_adView_bottom) instanceof AdView);
		// The screen text is the assertion message, so a failure prints what was shown.
		assertTrue(text, text.contains("lock now") && text.contains("Service Not Start."));
	}
}
