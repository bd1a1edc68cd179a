package com.lanvilin.notificationdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Keeps the phone's notifications in myList. On each posted or removed notification, and on the
 * "list" command that SecondFragment broadcasts, it refills the list and reports with
 * NOTIFICATION_LISTENER_EXAMPLE, which SecondFragment turns into rows.
 */
public class NLService extends NotificationListenerService {

	public static ArrayList<StatusBarNotification> myList = new ArrayList<StatusBarNotification>();

	private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("list".equals(intent.getStringExtra("command"))) {
				update_list();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(commandReceiver, new IntentFilter(
				"com.lanvilin.ilockscreen.NOTIFICATION_LISTENER_SERVICE_EXAMPLE"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(commandReceiver);
		super.onDestroy();
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		update_list();
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		update_list();
	}

	void update_list() {
		myList.clear();
		// null while the system has not yet connected the listener.
		StatusBarNotification[] active = getActiveNotifications();
		if (active != null) {
			Collections.addAll(myList, active);
		}
		sendBroadcast(new Intent("com.lanvilin.ilockscreen.NOTIFICATION_LISTENER_EXAMPLE"));
	}
}
