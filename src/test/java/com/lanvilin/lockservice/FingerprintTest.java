/*
 * Checks the fingerprint scan on a lock screen started with PASSWORD_ON 1 and LOCK_PIN_CODE "2".
 * Holding the pad for 2000 ms turns the beam green, and releasing then finishes the screen and
 * starts LockerService. Releasing at 1000 ms, while the beam is still red, hides the beam, leaves
 * the screen open and starts no service.
 */
package com.lanvilin.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lanvilin.ilockscreen.fingerprint.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FingerprintTest extends AppTest {

	MainFragmentActivity screen;
	View fingerprint;

	@Before
	public void lockScreenWithScanOn() {
		prefs().edit().putInt("PASSWORD_ON", 1).putString("LOCK_PIN_CODE", "2").commit();
		screen = start(MainFragmentActivity.class);
		fingerprint = screen.findViewById(R.id.fingerprint);
	}

	/**
	 * Sends one touch at (5, 5) with the given event time; every event uses a down time of 0.
	 */
	void touch(int action, long millis) {
		fingerprint.dispatchTouchEvent(MotionEvent.obtain(0, millis, action, 5, 5, 0));
	}

	@Test
	public void holdForTheScanTimeThenReleaseUnlocks() {
		touch(MotionEvent.ACTION_DOWN, 0);
		// Holding for 2000 ms against the stored "2" reaches the green beam, while the other test
		// shows that 1000 ms is still red.
		idle(2000);
		assertEquals(R.drawable.scan_beam_green, shown((ImageView) screen.findViewById(R.id.scan_beam)));
		touch(MotionEvent.ACTION_UP, 2000);
		assertTrue(screen.isFinishing());
		assertEquals(LockerService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void earlyReleaseStopsTheBeamAndStaysLocked() {
		View beam = screen.findViewById(R.id.scan_beam);
		touch(MotionEvent.ACTION_DOWN, 0);
		idle(1000);
		assertEquals(View.VISIBLE, beam.getVisibility());
		assertEquals(R.drawable.scan_beam_red, shown((ImageView) beam));
		touch(MotionEvent.ACTION_UP, 1000);
		// Waiting past the full 2000 ms shows that the early release cancelled the scan rather
		// than delaying it.
		idle(2000);
		assertFalse(screen.isFinishing());
		assertEquals(View.INVISIBLE, beam.getVisibility());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}
}
