package com.lanvilin.lockservice;

import android.content.Context;
import android.media.MediaPlayer;

import com.lanvilin.ilockscreen.fingerprint.R;

/**
 * Plays the PIN pad's key click once and releases the player when it ends.
 */
public class Button_Sound {

	public static void PlaySound(Context context) {
		Play(context, R.raw.click);
	}

	static void Play(Context context, int sound) {
		MediaPlayer player = MediaPlayer.create(context, sound);
		// create gives null when the sound cannot be played; the unlock goes on without it.
		if (player == null) {
			return;
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}
}
