/*
 * Lets the user switch two on/off settings and edit the slide text, all kept in the app's default
 * SharedPreferences, over the same background the main screen shows. onCreate reads each value
 * once to fill the controls, draws the background, and wires the two check boxes through On_Off
 * and the save button. Every change is committed the moment it is made and confirmed with a short
 * toast.
 */
package com.lanvilin.ilockscreen.fingerprint;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.github.johnpersano.supertoasts.SuperToast;

import java.io.File;

/**
 * Advanced settings: the unlock and key sounds (SOUND_ON), the PIN pad's vibration
 * (VIBRATION_ON) and the lock screen's slide text (UNLOCK_HINT_TEXT).
 */
public class AdvanceActivity extends Activity {

	/**
	 * Holds the bundled pictures in order, so a stored BACKGROUND_IMG of n from 1 to 11 picks
	 * index n - 1; for example, 3 gives ibg3.
	 */
	int[] bg_images = { R.drawable.ibg1, R.drawable.ibg2, R.drawable.ibg3,
			R.drawable.ibg4, R.drawable.ibg5, R.drawable.ibg6, R.drawable.ibg7,
			R.drawable.ibg8, R.drawable.ibg9, R.drawable.ibg10, R.drawable.ibg11 };

	/**
	 * Each click takes a fresh editor from share and commits it at once, so no edit waits for a
	 * later save.
	 */
	SharedPreferences share;
	SharedPreferences.Editor editor;
	ImageView Image_Photo, Image_Photo_black;
	EditText unlock_hint_text;
	Button btn_save_hint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android refuses window features once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_advance);
		share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		Image_Photo = (ImageView) findViewById(R.id.image_back);
		Image_Photo_black = (ImageView) findViewById(R.id.Image_Photo_black);
		// Runs only after both image views are found, because it writes into them.
		Set_Background_img();

		On_Off(R.id.sound_on_off, "SOUND_ON", "Sound");
		On_Off(R.id.vibration_on_off, "VIBRATION_ON", "Vibration");

		unlock_hint_text = (EditText) findViewById(R.id.unlock_hint_text);
		// Until a text has been saved, the field shows the _slidetounlock string.
		unlock_hint_text.setText(share.getString("UNLOCK_HINT_TEXT", getString(R.string._slidetounlock)));
		btn_save_hint = (Button) findViewById(R.id.btn_save_hint);
		btn_save_hint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editor = share.edit();
				// The text is stored as typed, so an empty field saves an empty slide text.
				editor.putString("UNLOCK_HINT_TEXT", unlock_hint_text.getText().toString());
				editor.commit();
				showSuperToast("Slide Text Saved");
			}
		});
	}

	/**
	 * A check box for a setting stored as 1 (on, the default) or 0, with a toast on each change.
	 */
	private void On_Off(int id, final String key, final String name) {
		final CheckBox box = (CheckBox) findViewById(id);
		// A missing key reads as 1, so on a fresh install both boxes start checked.
		box.setChecked(share.getInt(key, 1) == 1);
		box.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editor = share.edit();
				// By the time the click listener runs, the box has already toggled, so isChecked
				// gives the new state.
				editor.putInt(key, box.isChecked() ? 1 : 0);
				editor.commit();
				showSuperToast(name + (box.isChecked() ? " On" : " Off"));
			}
		});
	}

	/**
	 * 0 shows the user's file at BACKGROUND_IMG_PATH; 1 to 11 the bundled pictures; any other
	 * value the first one.
	 */
	private void Set_Background_img() {
		int background_image_no = share.getInt("BACKGROUND_IMG", 1);
		File imgFile = new File(share.getString("BACKGROUND_IMG_PATH", ""));
		// If the stored file is gone, nothing is set and the layout's own image stays; the dark
		// overlay is shown only over the user's photo.
		if (background_image_no == 0) {
			if (imgFile.exists()) {
				Image_Photo.setImageBitmap(Global.decodeForScreen(this, imgFile.getAbsolutePath()));
				Image_Photo_black.setVisibility(View.VISIBLE);
			}
		} else if (background_image_no >= 1 && background_image_no <= 11) {
			Image_Photo.setImageResource(bg_images[background_image_no - 1]);
		} else {
			Image_Photo.setImageResource(R.drawable.ibg1);
		}
	}

	/**
	 * The toast shows for 1000 ms on the Toast_bg_color background.
	 */
	private void showSuperToast(String msg) {
		SuperToast superToast = new SuperToast(this);
		superToast.setAnimations(SuperToast.Animations.FLYIN);
		superToast.setDuration(1000);
		superToast.setBackground(R.color.Toast_bg_color);
		superToast.setTextSize(16);
		superToast.setText(msg);
		superToast.show();
	}
}
