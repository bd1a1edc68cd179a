/*
 * Covers the main screen's service switch and its start-up. Turning the switch on stores
 * SERVICE_ON 1 and starts LockerService, whose screen-off receiver then opens the lock screen
 * exactly once, in a new task. Turning it off stores 0 and stops the service, and after destroy a
 * screen-off opens nothing. A second test starts with SERVICE_ON already 1, expects the start
 * toast and a started service, and checks that lock-now finishes the main screen and opens the
 * lock screen.
 */
package com.lanvilin.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.lanvilin.ilockscreen.fingerprint.MainActivity;
import com.lanvilin.ilockscreen.fingerprint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class LockerServiceTest extends AppTest {

	@Test
	public void switchRunsTheServiceThatLocksOnScreenOff() {
		Application app = RuntimeEnvironment.getApplication();
		MainActivity main = start(MainActivity.class);
		CheckBox on_off = (CheckBox) main.findViewById(R.id.chk_on_off);

		on_off.performClick();
		assertEquals(1, prefs().getInt("SERVICE_ON", 0));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(LockerService.class.getName(), started.getComponent().getClassName());
		// Robolectric records the start but does not run the service, so it is built from the
		// recorded intent; the second startCommand checks that a repeated start does not register
		// a second receiver.
		ServiceController<LockerService> service = Robolectric.buildService(LockerService.class, started).create().startCommand(0, 1);
		service.startCommand(0, 2);

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(50);
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(MainFragmentActivity.class.getName(), lock.getComponent().getClassName());
		// A start from a service context needs FLAG_ACTIVITY_NEW_TASK, since there is no calling
		// task.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertNull("started twice", shadowOf(app).getNextStartedActivity());

		on_off.performClick();
		assertEquals(0, prefs().getInt("SERVICE_ON", 1));
		assertEquals(LockerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Destroying the service must unregister its receiver, so the next screen-off starts
		// nothing.
		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(50);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void serviceOnAtStartAndLockNow() {
		prefs().edit().putInt("SERVICE_ON", 1).commit();
		MainActivity main = start(MainActivity.class);
		assertTrue(screenText().contains("Service Already Start."));
		assertEquals(LockerService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		main.findViewById(R.id.r_lock_now).performClick();
		assertTrue(main.isFinishing());
		follow(main, MainFragmentActivity.class);
	}
}
