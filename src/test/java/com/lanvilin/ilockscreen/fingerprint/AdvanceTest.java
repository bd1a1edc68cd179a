/*
 * A Robolectric test that opens the Advanced screen from MainActivity, turns off sound and
 * vibration, and saves a slide text. It then starts the lock screen to check that the text appears
 * there and that paging to the scanner page 0 finishes the lock with no unlock sound.
 */
package com.lanvilin.ilockscreen.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilin.lockservice.AppTest;
import com.lanvilin.lockservice.MainFragmentActivity;

import org.junit.Test;

public class AdvanceTest extends AppTest {

	@Test
	public void soundVibrationAndSlideText() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.r_advance).performClick();
		AdvanceActivity advance = follow(main, AdvanceActivity.class);

		advance.findViewById(R.id.sound_on_off).performClick();
		// The default of 1 in getInt makes this fail if the click wrote nothing.
		assertEquals(0, prefs().getInt("SOUND_ON", 1));
		advance.findViewById(R.id.vibration_on_off).performClick();
		assertEquals(0, prefs().getInt("VIBRATION_ON", 1));
		((EditText) advance.findViewById(R.id.unlock_hint_text)).setText("swipe me");
		advance.findViewById(R.id.btn_save_hint).performClick();

		MainFragmentActivity lockScreen = start(MainFragmentActivity.class);
		assertEquals("swipe me", ((TextView) lockScreen.findViewById(R.id.slidetounlock)).getText().toString());
		((ViewPager) lockScreen.findViewById(R.id.viewPager)).setCurrentItem(0);
		assertTrue(lockScreen.isFinishing());
		// With SOUND_ON stored as 0, leaving the lock screen must play no unlock sound.
		assertFalse(played(R.raw.unlock));
	}
}
