/*
 * Tests the lock screen's slide-up panel. The @Before method builds the screen and keeps its
 * controller so a test can drive the lifecycle. It checks that the arrow follows expand and
 * collapse, and that the brightness and volume bars write to the device. Flash, alarm, calculator,
 * camera and airplane controls must reach the device or start activities, and four toggles must
 * flip both ways with their icons. It also checks that a one-character release parses as the API
 * version, that the calculator falls back when the default is missing, and that each resume shows
 * the home-key dialog again.
 */
package com.lanvilin.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvilin.ilockscreen.fingerprint.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

public class PanelTest extends AppTest {

	final Application app = RuntimeEnvironment.getApplication();
	ActivityController<MainFragmentActivity> controller;
	MainFragmentActivity screen;

	@Before
	public void lockScreen() {
		controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		screen = controller.get();
		idle(50);
	}

	ImageView view(int id) {
		return (ImageView) screen.findViewById(id);
	}

	/**
	 * setProgress alone does not end a drag, so onStopTrackingTouch is called by hand to make the
	 * bar apply its value.
	 */
	void slide(int id, int progress) {
		SeekBar bar = (SeekBar) screen.findViewById(id);
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	/** Runs the panel's slide to its end, frame by frame, as drawing would. */
	void settle(SlidingUpPanelLayout panel) {
		// 100 frames of computeScroll, each followed by 16 ms of clock (about 1.6 s), are taken as
		// enough for the slide to finish.
		for (int frame = 0; frame < 100; frame++) {
			panel.computeScroll();
			idle(16);
		}
	}

	Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void panelControlsReachTheDevice() {
		assertEquals("slide to unlock", ((TextView) screen.findViewById(R.id.slidetounlock)).getText().toString());
		SlidingUpPanelLayout panel = (SlidingUpPanelLayout) screen.findViewById(R.id.sliding_layout);
		panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
		settle(panel);
		// The expanded panel shows ic_arrow and the collapsed one ic_arrow_scroll.
		assertEquals(R.drawable.ic_arrow, background(view(R.id.img_layout_slideup_arrow)));
		panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		settle(panel);
		assertEquals(R.drawable.ic_arrow_scroll, background(view(R.id.img_layout_slideup_arrow)));

		// Progress 5 stores brightness 20, so low values are raised to 20; 200 is stored unchanged
		// and also set on the window as 200/255.
		slide(R.id.skb_layout_slideup_brightness, 5);
		assertEquals(20, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
		slide(R.id.skb_layout_slideup_brightness, 200);
		assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
		assertEquals(200 / 255f, screen.getWindow().getAttributes().screenBrightness, 0.001);
		slide(R.id.skb_layout_slideup_volume, 3);
		assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

		// The flash feature must be reported before the click; the first click opens the camera in
		// torch mode with the pressed icon, and the second sets cam to null and shows the normal
		// icon.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		view(R.id.imv_layout_slideup_flash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, SecondFragment.cam.getParameters().getFlashMode());
		assertEquals(R.drawable.bg_btnslide_flash_press, shown(view(R.id.imv_layout_slideup_flash)));
		view(R.id.imv_layout_slideup_flash).performClick();
		assertNull(SecondFragment.cam);
		assertEquals(R.drawable.bg_btnslide_flash_normal, shown(view(R.id.imv_layout_slideup_flash)));

		view(R.id.imv_layout_slideup_timmer).performClick();
		assertEquals(AlarmClock.ACTION_SET_ALARM, nextStarted().getAction());
		view(R.id.imv_layout_slideup_calculator).performClick();
		// Activity checks are off here, so starting com.android.calculator2 succeeds and is
		// recorded.
		assertEquals("com.android.calculator2", nextStarted().getComponent().getPackageName());
		view(R.id.imv_layout_slideup_camera).performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());

		// Each click on the plane control flips AIRPLANE_MODE_ON, first to 1 and then back to 0.
		view(R.id.ckb_layout_slideup_plane).performClick();
		assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0));
		view(R.id.ckb_layout_slideup_plane).performClick();
		assertEquals(0, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1));
	}

	@Test
	public void apiVersionOfAOneCharacterRelease() {
		// The release "9" is one character long and must still read as 9.0.
		ShadowBuild.setVersionRelease("9");
		assertEquals(9f, SecondFragment.getAPIVerison(), 0);
	}

	@Test
	public void togglesSwitchBothWaysWithTheirIcons() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Index 2 or 3 is chosen from the state read before each click, so the test holds whatever
		// state each toggle starts in.
		Object[][] toggles = { // toggle, its state, icon when off, icon when on
				{ R.id.ckb_layout_slideup_wifi, (BooleanSupplier) wifi::isWifiEnabled,
						R.drawable.bg_ckb_wifi_normal, R.drawable.bg_ckb_wifi_press },
				{ R.id.ckb_layout_slideup_bluetooth, (BooleanSupplier) BluetoothAdapter.getDefaultAdapter()::isEnabled,
						R.drawable.bg_ckb_bluetooth_normal, R.drawable.bg_ckb_bluetooth_press },
				{ R.id.ckb_layout_slideup_mute, (BooleanSupplier) () -> audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL,
						R.drawable.bg_ckb_mute_normal, R.drawable.bg_ckb_mute_press },
				{ R.id.ckb_layout_slideup_orientation, (BooleanSupplier) () -> Settings.System.getInt(app.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 0) == 1,
						R.drawable.bg_ckb_orientation_normal, R.drawable.bg_ckb_orientation_press } };
		for (Object[] toggle : toggles) {
			ImageView button = view((Integer) toggle[0]);
			BooleanSupplier on = (BooleanSupplier) toggle[1];
			// Two clicks per toggle check both directions, and that after each click the icon
			// matches the new state.
			for (int click = 0; click < 2; click++) {
				boolean was = on.getAsBoolean();
				assertEquals(toggle[was ? 3 : 2], shown(button));
				button.performClick();
				assertEquals(!was, on.getAsBoolean());
				assertEquals(toggle[was ? 2 : 3], shown(button));
			}
		}
	}

	@Test
	public void calculatorFallsBackToSamsungs() {
		// With activity checks on, starting an unresolvable intent throws, so the default
		// calculator fails and the click must fall back to the added package's launcher activity.
		shadowOf(app).checkActivities(true);
		ComponentName samsung = new ComponentName("com.sec.android.app.popupcalculator",
				"com.sec.android.app.popupcalculator.Calculator");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(samsung);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(samsung, launcher);
		view(R.id.imv_layout_slideup_calculator).performClick();
		assertEquals(samsung, nextStarted().getComponent());
	}

	@Test
	public void homeKeyWindowOnlyWhileInFront() {
		// One dialog shows after setup; a pause and resume must show a second one while the first
		// is no longer showing, so only one dialog is up at a time.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		controller.pause().resume();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
