/*
 * Exercises the lock screen activity. It covers what the screen shows of clock, battery, carrier,
 * Wi-Fi, Bluetooth and background; that a pager swipe unlocks; that its background tick threads
 * end when it is destroyed; which close-system-dialogs reasons close it; and how battery level and
 * charging pick the icon and text. Device state is set through Robolectric shadows and sticky
 * broadcasts, and each step that posts work is followed by idle so the main looper runs it.
 */
package com.lanvilin.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilin.ilockscreen.fingerprint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LockScreenTest extends AppTest {

	final Application app = RuntimeEnvironment.getApplication();

	MainFragmentActivity lockScreen() {
		return start(MainFragmentActivity.class);
	}

	/**
	 * The broadcast is sticky, so a receiver registered later still gets it; idling 50 ms lets a
	 * receiver that is already registered run.
	 */
	void battery(int level, int status, int plugged) {
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
				.putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
		idle(50);
	}

	String text(MainFragmentActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The time and date as the lock screen writes them, read from the clock now. */
	String clock() {
		Date now = Calendar.getInstance().getTime();
		// The "|" joins time and date exactly as assertClockShown joins the two views, so each
		// side compares as one string.
		return new SimpleDateFormat("hh:mm a").format(now) + "|" + new SimpleDateFormat(" EE, d  MMM yyyy").format(now);
	}

	/** The screen shows the clock read before or after it was written, whichever side a turning minute fell on. */
	void assertClockShown(MainFragmentActivity screen, String before, String after) {
		String shown = text(screen, R.id.time) + "|" + text(screen, R.id.date);
		assertTrue(shown, shown.equals(before) || shown.equals(after));
	}

	@Test
	public void showsTheStateAndASwipeUnlocks() throws Exception {
		// Background 3 selects the image whose pixel is checked near the end of the test.
		prefs().edit().putInt("BACKGROUND_IMG", 3).commit();
		// Sent before the screen starts, this sticky broadcast is delivered when the screen
		// registers its receiver.
		battery(55, BatteryManager.BATTERY_STATUS_CHARGING, 0);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		String before = clock();
		MainFragmentActivity screen = lockScreen();
		assertClockShown(screen, before, clock());

		// The one-second tick writes the clock again: empty it, wait past a tick, then run the tick.
		((TextView) screen.findViewById(R.id.time)).setText("");
		((TextView) screen.findViewById(R.id.date)).setText("");
		// The test uses Thread.sleep rather than idle, because the tick counts real time, while
		// idle only moves the main looper's clock.
		Thread.sleep(1500);
		before = clock();
		idle(50);
		assertClockShown(screen, before, clock());
		assertEquals("55%", text(screen, R.id.battery_txt));
		assertEquals("Charging", text(screen, R.id.battery));
		assertEquals(R.drawable.battery_charging, background(screen.findViewById(R.id.battery_img)));
		assertEquals("Carrier", text(screen, R.id.textView2));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.wifi_img).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bluetooth_img).getVisibility());
		ImageView background = (ImageView) screen.findViewById(R.id.Image_Photo);
		// The background only appears after real time passes, so this polls up to 100 times,
		// sleeping 20 ms and idling each time; if the bitmap never arrives, the cast below fails.
		for (int i = 0; i < 100 && !(background.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(20);
			idle(50);
		}
		// Pixel (1, 1) of the loaded bitmap must match the colour expected for background 3.
		assertEquals(0xff4a148c, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(1, 1));

		((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(0);
		assertTrue(played(R.raw.unlock));
		assertEquals(LockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	/** The threads running code of the lock screen or of its panel: their one-second ticks. */
	static Set<Thread> tickers() {
		// A thread counts if any frame belongs to an inner or anonymous class of either screen (a
		// "$" after the class name), so tick threads are found by the code they run, not by their
		// names.
		Set<Thread> found = new HashSet<Thread>();
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (frame.getClassName().startsWith(MainFragmentActivity.class.getName() + "$")
						|| frame.getClassName().startsWith(SecondFragment.class.getName() + "$")) {
					found.add(thread.getKey());
				}
			}
		}
		return found;
	}

	@Test
	public void itsTicksEndWhenItCloses() throws Exception {
		// Threads left over from earlier tests are subtracted, so only the two started by this
		// screen are counted.
		Set<Thread> earlier = tickers();
		ActivityController<MainFragmentActivity> screen = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		idle(50);
		Set<Thread> started = new HashSet<Thread>();
		// The tick threads start asynchronously, so this polls up to 100 times at 10 ms each until
		// both appear.
		for (int i = 0; i < 100 && started.size() < 2; i++) {
			Thread.sleep(10);
			started = tickers();
			started.removeAll(earlier);
		}
		assertEquals(2, started.size());
		// After the full lifecycle down to destroy, each tick thread must end within 2 seconds.
		screen.pause().stop().destroy();
		for (Thread ticker : started) {
			ticker.join(2000);
			assertFalse(ticker.isAlive());
		}
	}

	@Test
	public void onlyAHomePressCloses() {
		MainFragmentActivity screen = lockScreen();
		// A missing reason (null), recent apps and global actions must all leave the screen open.
		for (String reason : new String[] { null, "recentapps", "globalactions" }) {
			app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
			idle(50);
			assertFalse(reason, screen.isFinishing());
		}
		// Only "homekey" closes the screen: it finishes and starts LockerService, but, unlike a
		// swipe, plays no unlock sound.
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		idle(50);
		assertTrue(screen.isFinishing());
		assertEquals(LockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertFalse(played(R.raw.unlock));
	}

	@Test
	public void batteryIconAndTextFollowLevelAndCharging() {
		MainFragmentActivity screen = lockScreen();
		// 100 while full on AC shows the charging icon; discharging at 95, 70, 40 and 20 picks
		// battery4 down to battery1.
		int[][] cases = { // level, status, plugged, icon
				{ 100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC, R.drawable.battery_charging },
				{ 95, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, R.drawable.battery4 },
				{ 70, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, R.drawable.battery3 },
				{ 40, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, R.drawable.battery2 },
				{ 20, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, R.drawable.battery1 } };
		for (int[] c : cases) {
			battery(c[0], c[1], c[2]);
			assertEquals(c[0] + "%", text(screen, R.id.battery_txt));
			assertEquals(c[3], background(screen.findViewById(R.id.battery_img)));
			// "Charging Complete" is expected only when plugged is nonzero, which in these rows is
			// only the full AC case.
			assertEquals(c[2] != 0 ? "Charging Complete" : "", text(screen, R.id.battery));
		}
	}
}
