package image.rb.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lanvilin.ilockscreen.fingerprint.Global;
import com.lanvilin.ilockscreen.fingerprint.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at the "image-path" extra to the largest centred region of aspectX:aspectY,
 * saves it as a JPEG over the same file and returns RESULT_OK with its "image-path". Cancel
 * returns RESULT_CANCELED.
 */
public class CropImage extends Activity {

	String image_path;
	Bitmap cropped;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cropimage);

		image_path = getIntent().getStringExtra("image-path");
		Bitmap picture = Global.decodeForScreen(this, image_path);
		if (picture == null) {
			finish();
			return;
		}
		cropped = crop(picture, getIntent().getIntExtra("aspectX", 1), getIntent().getIntExtra("aspectY", 1));
		((ImageView) findViewById(R.id.image)).setImageBitmap(cropped);

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					FileOutputStream out = new FileOutputStream(image_path);
					cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					setResult(RESULT_OK, new Intent().putExtra("image-path", image_path));
				} catch (IOException e) {
					e.printStackTrace();
				}
				finish();
			}
		});
		findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The largest region of the aspectX:aspectY shape, centred in the picture.
	 */
	static Bitmap crop(Bitmap picture, int aspectX, int aspectY) {
		int width = picture.getWidth();
		int height = width * aspectY / aspectX;
		if (height > picture.getHeight()) {
			height = picture.getHeight();
			width = height * aspectX / aspectY;
		}
		return Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
				(picture.getHeight() - height) / 2, width, height);
	}
}
