/*
 * Tests how notifications reach the lock screen. Setup marks NLService as an enabled listener,
 * builds it, and posts one notification from each of two launchable packages; the lock screen then
 * lists them as rows. With security off, a tap opens the owning app directly. With security on,
 * the tap goes through the PIN pad, which must reject a wrong PIN, and on the stored one must
 * vibrate and then open the app. The base class clears NLService.myList after each test.
 */
package com.lanvilin.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilin.ilockscreen.fingerprint.Global;
import com.lanvilin.ilockscreen.fingerprint.Lock_Activity;
import com.lanvilin.ilockscreen.fingerprint.R;
import com.lanvilin.notificationdata.NLService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NotificationTest extends AppTest {

	final Application app = RuntimeEnvironment.getApplication();
	final ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");

	@Before
	public void twoAppsWithNotifications() {
		// NLService is entered in the enabled listeners setting before the service or the screen
		// starts.
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
				new ComponentName(app, NLService.class).flattenToString());
		NLService service = Robolectric.buildService(NLService.class).create().get();
		int id = 0;
		// Each package gets a launcher activity, so a tap has an activity to resolve; ids 1 and 2
		// give mail "Title 1"/"Text 1" and chat "Title 2"/"Text 2".
		for (ComponentName launcher : new ComponentName[] { mail, new ComponentName("com.example.chat", "com.example.chat.Chats") }) {
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
			shadowOf(service).addActiveNotification(launcher.getPackageName(), ++id, new Notification.Builder(app)
					.setContentTitle("Title " + id).setContentText("Text " + id).setSmallIcon(R.mipmap.ic_launcher).build());
		}
	}

	ListView rows(MainFragmentActivity screen) {
		return (ListView) screen.findViewById(R.id.lvCustomList);
	}

	void tap(ListView list, int row) {
		// Builds the row's view through the adapter and clicks it, passing the row index as both
		// position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void notificationsShowAsRowsAndATapOpensTheirApp() {
		MainFragmentActivity screen = start(MainFragmentActivity.class);
		ListView list = rows(screen);
		// Footer views are subtracted so that only the two notification rows are counted.
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Title 1", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("Text 1", ((TextView) first.findViewById(R.id.txt_text)).getText().toString());

		tap(list, 0);
		assertEquals(mail, shadowOf(app).getNextStartedActivity().getComponent());

		// The more-results button must empty NLService.myList and hide itself.
		screen.findViewById(R.id.btnGetMoreResults).performClick();
		assertEquals(0, NLService.myList.size());
		assertEquals(View.GONE, screen.findViewById(R.id.btnGetMoreResults).getVisibility());
	}

	@Test
	public void withSecurityATapGoesThroughThePinPad() {
		// Security is on with PIN 1234; background 11 must carry over to the PIN pad as ibg11.
		prefs().edit().putInt("PASSWORD_ON", 1).putString("LOCK_PIN_CODE", "1234").putInt("BACKGROUND_IMG", 11).commit();
		MainFragmentActivity screen = start(MainFragmentActivity.class);
		tap(rows(screen), 0);
		assertTrue(screen.isFinishing());
		// The tapped app's package is kept in Global.pkg_name_open before the PIN pad opens.
		assertEquals(mail.getPackageName(), Global.pkg_name_open);
		Lock_Activity pinPad = follow(screen, Lock_Activity.class);
		assertEquals(R.drawable.ibg11, background(pinPad.findViewById(R.id.Image_Photo)));

		// A wrong PIN 9999 first shows pin2 in the fourth box; within 150 ms the entry clears and
		// the first box is back to pin1, and the key clicks play the click sound.
		for (int key : new int[] { R.id.b9, R.id.b9, R.id.b9, R.id.b9 }) {
			pinPad.findViewById(key).performClick();
		}
		assertEquals(R.drawable.pin2, background(pinPad.findViewById(R.id.edit4)));
		idle(150);
		assertEquals("", ((EditText) pinPad.findViewById(R.id.pin)).getText().toString());
		assertEquals(R.drawable.pin1, background(pinPad.findViewById(R.id.edit1)));
		assertTrue(played(R.raw.click));

		// The stored 1234 must vibrate for 100 ms, open the mail app and finish the pad.
		for (int key : new int[] { R.id.b1, R.id.b2, R.id.b3, R.id.b4 }) {
			pinPad.findViewById(key).performClick();
		}
		idle(150);
		assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(mail, shadowOf(app).getNextStartedActivity().getComponent());
		assertTrue(pinPad.isFinishing());
	}
}
