package com.lanvilin.lockservice;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.lanvilin.ilockscreen.fingerprint.R;

/**
 * Page 0 of the lock screen: the fingerprint scanner. With PASSWORD_ON 1, holding the
 * fingerprint area runs a red beam over it; after LOCK_PIN_CODE seconds the beam turns green, and
 * lifting the finger then unlocks. Lifting it earlier stops the scan and the screen stays locked.
 */
public class FirstFragment_New extends Fragment {

	static ImageView scan_beam;
	static boolean scan_done;
	int PASSWORD_ON, scan_time;
	SharedPreferences share;

	static Runnable beam_green = new Runnable() {
		@Override
		public void run() {
			scan_done = true;
			scan_beam.setImageResource(R.drawable.scan_beam_green);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.firstfragment_new, container, false);

		share = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
		PASSWORD_ON = share.getInt("PASSWORD_ON", 0);
		// LOCK_PIN_CODE holds the scan time in seconds, as SecurityActivity stores it.
		scan_time = Integer.parseInt(share.getString("LOCK_PIN_CODE", "3"));

		scan_beam = (ImageView) rootView.findViewById(R.id.scan_beam);
		ImageView fingerprint = (ImageView) rootView.findViewById(R.id.fingerprint);
		fingerprint.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (PASSWORD_ON != 1) {
					return false;
				}
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startanimation(v.getHeight());
					break;
				case MotionEvent.ACTION_UP:
					if (scan_done) {
						((MainFragmentActivity) getActivity()).onCan();
					}
					stopanimation();
					break;
				case MotionEvent.ACTION_CANCEL:
					stopanimation();
					break;
				}
				return true;
			}
		});
		return rootView;
	}

	void startanimation(int height) {
		scan_done = false;
		scan_beam.setImageResource(R.drawable.scan_beam_red);
		scan_beam.setVisibility(View.VISIBLE);
		TranslateAnimation beam_move = new TranslateAnimation(0, 0, 0, height);
		beam_move.setDuration(1000);
		beam_move.setRepeatCount(Animation.INFINITE);
		beam_move.setRepeatMode(Animation.REVERSE);
		scan_beam.startAnimation(beam_move);
		scan_beam.postDelayed(beam_green, scan_time * 1000L);
	}

	/**
	 * Stops the beam; the pager calls it on every scroll, before or after this page has a view.
	 */
	public static void stopanimation() {
		scan_done = false;
		if (scan_beam != null) {
			scan_beam.removeCallbacks(beam_green);
			scan_beam.clearAnimation();
			scan_beam.setVisibility(View.INVISIBLE);
		}
	}

	public static FirstFragment_New newInstance(String text) {

		FirstFragment_New f = new FirstFragment_New();
		Bundle b = new Bundle();
		b.putString("msg", text);

		f.setArguments(b);

		return f;
	}
}
