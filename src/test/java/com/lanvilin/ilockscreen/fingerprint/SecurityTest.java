/*
 * Drives the security screen, reached from the main screen. A reset click opens a number dialog
 * for the scan time: its yes button stores the picked value under LOCK_PIN_CODE and turns
 * PASSWORD_ON on, and its no button keeps the old value. The test then checks the toast raised by
 * the r_security row, the on/off switch writing PASSWORD_ON, and that back finishes the screen.
 * All steps share one SecurityActivity and the default preferences, so each check depends on what
 * earlier steps stored.
 */
package com.lanvilin.ilockscreen.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.github.johnpersano.supertoasts.SuperToast;
import com.lanvilin.lockservice.AppTest;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SecurityTest extends AppTest {

	/**
	 * Must run after the click, because getLatestDialog returns the most recently shown dialog,
	 * which is the one this click opens.
	 */
	NumberPicker openScanTime(SecurityActivity security) {
		security.findViewById(R.id.r_security_reset).performClick();
		return (NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker);
	}

	@Test
	public void scanTimeDialogAndSwitch() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.r_security).performClick();
		SecurityActivity security = follow(main, SecurityActivity.class);

		NumberPicker picker = openScanTime(security);
		// With empty preferences the picker opens at 3, inside a range of 1 to 10.
		assertEquals(3, picker.getValue());
		assertEquals(1, picker.getMinValue());
		assertEquals(10, picker.getMaxValue());
		picker.setValue(5);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
		assertFalse(dialog.isShowing());
		// The defaults null and 0 are the opposite of what yes must write, so a write that never
		// happened fails here.
		assertEquals("5", prefs().getString("LOCK_PIN_CODE", null));
		assertEquals(1, prefs().getInt("PASSWORD_ON", 0));

		picker = openScanTime(security);
		// The reopened dialog starts at the saved 5, not the default 3.
		assertEquals(5, picker.getValue());
		picker.setValue(8);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_no).performClick();
		// No discards the 8, so the stored value is still 5.
		assertEquals("5", prefs().getString("LOCK_PIN_CODE", null));

		// Toasts from earlier steps are dropped so that screenText sees only the one this click
		// raises, after idle lets it show.
		SuperToast.cancelAllSuperToasts();
		security.findViewById(R.id.r_security).performClick();
		idle(50);
		assertTrue(screenText().contains("Click Reset Pin"));

		security.findViewById(R.id.pass_on_off).performClick();
		// The first click reads 1 and the second 0; each default is the opposite of the expected
		// value, so a missing key fails.
		assertEquals(1, prefs().getInt("PASSWORD_ON", 0));
		security.findViewById(R.id.pass_on_off).performClick();
		assertEquals(0, prefs().getInt("PASSWORD_ON", 1));

		security.onBackPressed();
		assertTrue(security.isFinishing());
	}
}
