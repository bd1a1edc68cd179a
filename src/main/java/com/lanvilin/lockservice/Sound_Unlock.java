package com.lanvilin.lockservice;

import android.content.Context;

import com.lanvilin.ilockscreen.fingerprint.R;

/**
 * Plays the unlock sound once and releases the player when it ends.
 */
public class Sound_Unlock {

	public static void PlaySound(Context context) {
		Button_Sound.Play(context, R.raw.unlock);
	}
}
