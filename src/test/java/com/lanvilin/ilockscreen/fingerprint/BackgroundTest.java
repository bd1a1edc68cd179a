/*
 * Robolectric tests of choosing a background. One picks a bundled tile, then takes a photo through
 * gallery pick and CropImage, and checks that both MainActivity and the lock screen show the
 * result. The other checks that a photo four times the screen size is decoded at screen size.
 */
package com.lanvilin.ilockscreen.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanvilin.lockservice.AppTest;
import com.lanvilin.lockservice.MainFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import image.rb.crop.CropImage;

public class BackgroundTest extends AppTest {

	@Test
	public void builtInTileThenOwnPhotoCroppedTo3By5() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ImageView back = (ImageView) main.get().findViewById(R.id.image_back);

		main.get().findViewById(R.id.r_SetBackground).performClick();
		Activity_SetBackground set = follow(main.get(), Activity_SetBackground.class);
		GridView grid = (GridView) set.findViewById(R.id.gridView1);
		// There are 12 entries: position 0 is the user's own photo, which opens a dialog, and
		// positions 1 to 11 are the bundled pictures.
		assertEquals(12, grid.getAdapter().getCount());
		// Position 3 must be stored as BACKGROUND_IMG 3, which maps to ibg3.
		grid.performItemClick(null, 3, 3);
		assertTrue(set.isFinishing());
		// The background is checked only after a pause and resume, so MainActivity has to read it
		// again at that point.
		main.pause().resume();
		assertEquals(R.drawable.ibg3, shown(back));

		main.get().findViewById(R.id.r_SetBackground).performClick();
		set = follow(main.get(), Activity_SetBackground.class);
		((GridView) set.findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
		// Choosing the gallery button must start an ACTION_PICK for a result.
		Intent pick = shadowOf(set).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picked picture is a 600 by 600 red PNG written to the cache folder.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		Bitmap square = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
		square.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(picture);
		square.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Returns the file's URI as the gallery's answer, which should make the settings screen
		// start the crop.
		shadowOf(set).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		Intent crop = shadowOf(set).getNextStartedActivityForResult().intent;
		CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		cropper.findViewById(R.id.save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		Intent cropped = shadowOf(cropper).getResultIntent();
		String path = cropped.getStringExtra("image-path");
		Bitmap saved = BitmapFactory.decodeFile(path);
		// The test name gives a 3:5 shape. Width 600 would need height 600 * 5 / 3 = 1000, which
		// exceeds 600, so height stays 600 and width becomes 600 * 3 / 5 = 360. That holds only if
		// the decode is not sampled down, which is the case when either screen side exceeds 300
		// pixels.
		assertEquals(360, saved.getWidth());
		assertEquals(600, saved.getHeight());

		// Feeding the cropper's result back must store BACKGROUND_IMG 0 and the saved path.
		shadowOf(set).receiveResult(crop, Activity.RESULT_OK, cropped);
		assertEquals(0, prefs().getInt("BACKGROUND_IMG", 1));
		assertEquals(path, prefs().getString("BACKGROUND_IMG_PATH", null));
		main.pause().resume();
		assertEquals(360, ((BitmapDrawable) back.getDrawable()).getBitmap().getWidth());
		// The lock screen reads the same stored path and must show the same 360-wide picture.
		ImageView lockScreen = (ImageView) start(MainFragmentActivity.class).findViewById(R.id.Image_Photo);
		assertEquals(360, ((BitmapDrawable) lockScreen.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void aCameraSizedPhotoIsSampledDownToTheScreen() throws Exception {
		DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.jpg");
		FileOutputStream out = new FileOutputStream(picture);
		// At 4 times the screen in each direction, decodeForScreen computes min(4, 4) = 4 as the
		// sample size. Being a power of two, it is used as is, so the width comes back to exactly
		// the screen width.
		Bitmap.createBitmap(4 * screen.widthPixels, 4 * screen.heightPixels, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Committed before MainActivity starts, so it reads these values when it is created.
		prefs().edit().putInt("BACKGROUND_IMG", 0).putString("BACKGROUND_IMG_PATH", picture.getPath()).commit();
		ImageView back = (ImageView) start(MainActivity.class).findViewById(R.id.image_back);
		assertEquals(screen.widthPixels, ((BitmapDrawable) back.getDrawable()).getBitmap().getWidth());
	}
}
