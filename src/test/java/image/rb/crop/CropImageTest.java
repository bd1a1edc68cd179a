/*
 * Tests the crop helper and the crop screen: the static crop takes the largest centred region of
 * the requested aspect ratio, and the discard button on a screen opened with a saved image returns
 * RESULT_CANCELED.
 */
package image.rb.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanvilin.ilockscreen.fingerprint.R;
import com.lanvilin.lockservice.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

public class CropImageTest extends AppTest {

	@Test
	public void largestCentredRegionOfTheShape() {
		Bitmap wide = Bitmap.createBitmap(1000, 300, Bitmap.Config.ARGB_8888);
		wide.eraseColor(Color.WHITE);
		wide.setPixel(410, 0, Color.RED);
		// Aspect 3:5 on a 1000x300 image keeps height 300 and gives width 300*3/5 = 180; centred,
		// it starts at (1000-180)/2 = 410, so the red pixel at x 410 lands at (0, 0).
		Bitmap cropped = CropImage.crop(wide, 3, 5);
		assertEquals(180, cropped.getWidth());
		assertEquals(300, cropped.getHeight());
		assertEquals(Color.RED, cropped.getPixel(0, 0));
	}

	@Test
	public void cancelReturnsCanceled() throws Exception {
		// A 10x10 PNG in a temp file gives the screen a readable image-path before discard is
		// pressed.
		File file = File.createTempFile("picture", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		CropImage cropper = Robolectric.buildActivity(CropImage.class,
				new Intent().putExtra("image-path", file.getPath())).setup().get();
		cropper.findViewById(R.id.discard).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
	}
}
