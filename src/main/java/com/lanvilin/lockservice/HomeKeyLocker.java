package com.lanvilin.lockservice;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;

/**
 * Holds the Home key with a window of its own, an empty system window laid over the activity,
 * while the lock screen is in front. Locking twice keeps the one window; unlock removes it.
 */
public class HomeKeyLocker {

	private Dialog mOverlay;

	@SuppressWarnings("deprecation")
	public void lock(Activity activity) {
		if (mOverlay != null) {
			return;
		}
		mOverlay = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		WindowManager.LayoutParams params = mOverlay.getWindow().getAttributes();
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		params.width = 0;
		params.height = 0;
		params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		mOverlay.getWindow().setAttributes(params);
		mOverlay.setCancelable(false);
		mOverlay.show();
	}

	public void unlock() {
		if (mOverlay != null) {
			mOverlay.dismiss();
			mOverlay = null;
		}
	}
}
