package com.lanvilin.lockservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.lanvilin.ilockscreen.fingerprint.R;
import com.lanvilin.notificationdata.NLService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs each test on a fresh app under Robolectric, with the helpers the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void recordSounds() {
		// Frames (the endless shimmer) advance only with the clock that a test moves.
		ShadowChoreographer.setPaused(true);
		for (int sound : new int[] { R.raw.unlock, R.raw.click }) {
			ShadowMediaPlayer.addMediaInfo(source(sound), new ShadowMediaPlayer.MediaInfo(100, 0));
		}
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
			}
		});
	}

	@After
	public void clearStatics() {
		SuperToast.cancelAllSuperToasts();
		NLService.myList.clear();
		SecondFragment.isLighOn = false;
	}

	private static DataSource source(int sound) {
		return DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + sound);
	}

	/** Whether the raw sound was started (create leaves it prepared) since the test began. */
	protected boolean played(int sound) {
		for (ShadowMediaPlayer player : players) {
			if (player.getDataSource().equals(source(sound))
					&& player.getState() != ShadowMediaPlayer.State.PREPARED) {
				return true;
			}
		}
		return false;
	}

	protected static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	protected static <T extends Activity> T start(Class<T> screen) {
		T started = Robolectric.buildActivity(screen).setup().get();
		idle(200);
		return started;
	}

	/** Opens the screen that the activity just started, as Android would, after checking it. */
	protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		T opened = Robolectric.buildActivity(screen, started).setup().get();
		idle(200);
		return opened;
	}

	/** Moves the clock on in steps, so that work posted by one step (a broadcast's answer) runs in the next. */
	protected static void idle(long millis) {
		for (long step = 0; step < millis; step += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, millis - step)));
		}
	}

	protected static int shown(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	protected static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The texts of every window on screen, the activity's and the toasts', one a line. */
	protected static String screenText() {
		StringBuilder text = new StringBuilder();
		for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
			collect(window, text);
		}
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
