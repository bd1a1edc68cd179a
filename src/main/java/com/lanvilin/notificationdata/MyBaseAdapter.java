/*
 * Turns a list of StatusBarNotification into layout_list_item rows. The title and text come from
 * each notification's extras and the icon from the posting app's package. The list is held by
 * reference, not copied, so its contents at the time of drawing are what appear.
 */
package com.lanvilin.notificationdata;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilin.ilockscreen.fingerprint.R;

import java.util.List;

/**
 * A row each notification: the app's icon, the title and the text.
 */
public class MyBaseAdapter extends BaseAdapter {

	Context context;
	List<StatusBarNotification> myList;

	public MyBaseAdapter(Context context, List<StatusBarNotification> myList) {
		this.context = context;
		this.myList = myList;
	}

	@Override
	public int getCount() {
		return myList.size();
	}

	@Override
	public StatusBarNotification getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing false gives the row the parent's layout params without attaching it, which
			// an adapter must not do itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_item, parent, false);
		}
		StatusBarNotification sbn = getItem(position);
		// A missing title or text comes back null, and setText(null) shows an empty line.
		Bundle extras = sbn.getNotification().extras;
		((TextView) convertView.findViewById(R.id.txt_title)).setText(extras.getCharSequence(Notification.EXTRA_TITLE));
		((TextView) convertView.findViewById(R.id.txt_text)).setText(extras.getCharSequence(Notification.EXTRA_TEXT));
		ImageView icon = (ImageView) convertView.findViewById(R.id.img_icon);
		try {
			// The posting package may no longer be installed. Clearing the icon in that case also
			// keeps a reused row from showing the previous app's icon.
			icon.setImageDrawable(context.getPackageManager().getApplicationIcon(sbn.getPackageName()));
		} catch (PackageManager.NameNotFoundException e) {
			icon.setImageDrawable(null);
		}
		return convertView;
	}
}
