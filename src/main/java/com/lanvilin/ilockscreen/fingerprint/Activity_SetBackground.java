/*
 * Lets the user choose a background, either one of eleven bundled images or their own photo from
 * the camera or gallery, and keeps the choice in default shared preferences. The choice lives in
 * two keys: BACKGROUND_IMG holds 0 for a custom photo or 1 to 11 for a bundled image, and
 * BACKGROUND_IMG_PATH holds the custom photo's file path. A custom photo goes from the camera or
 * gallery into a timestamped file under the app folder on external storage, then through the
 * CropImage screen, and the path that screen returns is saved. Set_Background_img reads both keys
 * back to draw the preview, and it runs on every resume. Banner and interstitial ads load at
 * creation, and the back key can show the interstitial before the screen closes.
 */
package com.lanvilin.ilockscreen.fingerprint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import image.rb.crop.CropImage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Activity_SetBackground extends Activity {
	public static final String TAG = "Set_Image_Activity";
	static File f;
	/**
	 * File the camera writes to or the gallery image is copied into; its path is what the crop
	 * screen receives. Both takePicture and getBgFileTemp reassign it, so it always names the
	 * latest pick.
	 */
	private File cropped_file_temp;
	Dialog select_image_dialog;
	ImageView camera_img;
	ImageView gallery_img;
	/**
	 * Value read back for display: 0 means the custom photo at path, and 1 to 11 mean bundled
	 * images.
	 */
	int background_image_no;
	int BACKGROUND_IMG;
	AdRequest banner_adRequest;
	AdView admob_banner_view_bottom;
	InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest;
	File tempFile;
	Bitmap selected_bg_bitmap;
	public static String TEMP_PHOTO_FILE;
	/**
	 * Each camera or gallery pick replaces this with a millisecond-timestamp name such as
	 * 1234567890123.jpg, so successive picks land in separate files.
	 */
	public static String TEMP_CROPPED_PHOTO_FILE_NAME = "croppedphoto.jpg";
	/**
	 * Request codes 1, 2, 4 and 5 differ so that onActivityResult can tell which started screen is
	 * answering.
	 */
	private static final int CROP_CAMERA_IMAGE = 4;
	private static final int CROP_BG_IMAGE = 5;
	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
	String save_location;
	/**
	 * Grid thumbnails whose index is the stored preference value, so entry 1 pairs with ibg1 in
	 * Set_Background_img. Entry 0 is not a background; it is the cell that opens the camera or
	 * gallery dialog.
	 */
	int[] bg_images = { R.mipmap.ic_launcher, R.drawable.ibg1_s,
			R.drawable.ibg2_s, R.drawable.ibg3_s, R.drawable.ibg4_s,
			R.drawable.ibg5_s, R.drawable.ibg6_s, R.drawable.ibg7_s,
			R.drawable.ibg8_s, R.drawable.ibg9_s, R.drawable.ibg10_s,
			R.drawable.ibg11_s };

	SharedPreferences share;
	SharedPreferences.Editor editor;
	String path;
	ImageView Image_Photo;
	ImageView Image_Photo_black;
	GridView gridView;
	String save_image_path;
	CustomGridAdapter gridAdapter;
	ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
	InputStream input = null;
	Uri mImageCaptureUri = null;
	BufferedInputStream buf;
	Uri outputFileUri;

	@Override
	protected void onResume() {
		// Because onActivityResult runs before onResume, a crop path saved there is already in
		// preferences when this redraws the preview.
		Set_Background_img();
		super.onResume();
	}

	private void Set_Background_img() {

		// A missing key gives 1, the first bundled image. Values outside 0 to 11 take the default
		// branch and also show ibg1.
		background_image_no = share.getInt("BACKGROUND_IMG", 1);
		path = share.getString("BACKGROUND_IMG_PATH", "");

		switch (background_image_no) {
		case 0:

			// With no saved path the string is empty, the file does not exist, and the preview and
			// overlay are left as they were.
			File imgFile = new File(path);
			if (imgFile.exists()) {

				Bitmap myBitmap = Global.decodeForScreen(this, imgFile
						.getAbsolutePath());
				Image_Photo.setImageBitmap(myBitmap);
				// The dark overlay appears only for a custom photo; onCreate hides it first.
				Image_Photo_black.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			Image_Photo.setImageResource(R.drawable.ibg1);
			break;
		case 2:
			Image_Photo.setImageResource(R.drawable.ibg2);
			break;
		case 3:
			Image_Photo.setImageResource(R.drawable.ibg3);
			break;
		case 4:
			Image_Photo.setImageResource(R.drawable.ibg4);
			break;
		case 5:
			Image_Photo.setImageResource(R.drawable.ibg5);
			break;
		case 6:
			Image_Photo.setImageResource(R.drawable.ibg6);
			break;
		case 7:
			Image_Photo.setImageResource(R.drawable.ibg7);
			break;
		case 8:
			Image_Photo.setImageResource(R.drawable.ibg8);
			break;
		case 9:
			Image_Photo.setImageResource(R.drawable.ibg9);
			break;
		case 10:
			Image_Photo.setImageResource(R.drawable.ibg10);
			break;
		case 11:
			Image_Photo.setImageResource(R.drawable.ibg11);
			break;
		default:
			Image_Photo.setImageResource(R.drawable.ibg1);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setbackground_image);
		// LoadAd looks up the banner view, so it has to run after setContentView.
		LoadAd();
		// share must be set before Set_Background_img or onResume reads from it.
		share =PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		BACKGROUND_IMG = share.getInt("BACKGROUND_IMG", 1);
		path = share.getString("BACKGROUND_IMG_PATH", "");
		
		Image_Photo = (ImageView) findViewById(R.id.image_back);
		Image_Photo_black = (ImageView) findViewById(R.id.Image_Photo_black);
		Image_Photo_black.setVisibility(View.GONE);
		path = share.getString("BACKGROUND_IMG_PATH", "");
		background_image_no = share.getInt("BACKGROUND_IMG", 1);
		Set_Background_img();

		gridView = (GridView) findViewById(R.id.gridView1);
		gridAdapter = new CustomGridAdapter(this, bg_images);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Position 0 opens the photo dialog. Any other position is stored as the
				// background number: tapping the fourth cell stores 3, which shows ibg3, and then
				// the screen closes.
				if (position == 0) {
					Set_Background();
				} else {
					editor = share.edit();
					editor.putInt("BACKGROUND_IMG", position);
					// commit writes synchronously, so the choice is stored before finish closes
					// the screen.
					editor.commit();
					Set_Background_img();
					finish();
				}
			}
		});
	}

	// ---------------user defined methods-----------------

	// following code handle the user background implementation
	protected void Set_Background() {
		
			SelectImageDialog();
		
	}

	public void SelectImageDialog() {
		// A new dialog is built on each call. Each listener starts its chosen screen and then
		// dismisses the dialog.
		select_image_dialog = new Dialog(this,R.style.TransparentBackground);
		select_image_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		select_image_dialog.setContentView(R.layout.custom_dialog_selectimage);
		camera_img = (ImageView) select_image_dialog.findViewById(R.id.camera);
		gallery_img = (ImageView) select_image_dialog.findViewById(R.id.gallery);
		camera_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				takePicture();
				select_image_dialog.dismiss();
			}
		});
		gallery_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openGallery();
				select_image_dialog.dismiss();
			}
		});
		select_image_dialog.show();
	}

	
	private void takePicture() {
		try {
			// The camera photo goes into the app folder on external storage. The folder is created
			// if it is missing, so the camera has a place to write.
			save_location = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/"+ Global.Folder_Name;
			TEMP_CROPPED_PHOTO_FILE_NAME = String.valueOf(System.currentTimeMillis()) + ".jpg";
			
			File dir = new File(save_location);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(save_location + "/" + TEMP_CROPPED_PHOTO_FILE_NAME);
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cropped_file_temp = file;
			
			
			// With EXTRA_OUTPUT the camera writes the full photo to this file. outputFileUri is
			// kept so the result handler can find it.
			outputFileUri = Uri.fromFile(cropped_file_temp);
			
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PICTURE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void openGallery() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
	}

	/**
	 * This method called when select image from camera or gallery, and when cropping finishes
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result from any request ends here, leaving the stored background
		// unchanged and skipping the call to super.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case REQUEST_CODE_GALLERY:
			try {
				
				// Points cropped_file_temp at a fresh timestamped file before the copy writes into
				// it.
				getBgFileTemp();
				// The picked image is copied into a local file because the crop screen takes a
				// file path, not a content URI.
				// Both streams close on every path; a failed copy skips the crop.
				try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(cropped_file_temp)) {
					copyStream(inputStream, fileOutputStream);
				}
				
				// Reached only when the copy finished without throwing.
				startBgCropImage();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			break;
		case REQUEST_CODE_TAKE_PICTURE:
			
			try {
				input = new FileInputStream(new File(outputFileUri.getPath()));
				// Nothing reads it here: the crop screen opens the file itself.
				input.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			buf = new BufferedInputStream(input);
			// The crop opens cropped_file_temp, which takePicture set to the camera's output file.
			startCameraCropImage();
			break;

		case CROP_CAMERA_IMAGE:
			if (resultCode == RESULT_OK) {
				try {
					// The crop screen returns the cropped file's path in the image-path extra; if
					// that extra is absent, nothing is saved.
					String path_cam = data.getStringExtra("image-path");
					if (path_cam == null) {
						return;
					}
					Save_img_path(path_cam);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// Gallery crops are saved the same way as camera crops; only the request code differs.
		case CROP_BG_IMAGE:
			if (resultCode == RESULT_OK) {
				try {
					String path = data.getStringExtra("image-path");
					if (path == null) {
						return;
					}
					Save_img_path(path);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds a new timestamped target under the app folder. It deletes any file already at that
	 * name and creates the folder, so the copy starts from an empty file.
	 */
	private void getBgFileTemp() {
		save_location = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + Global.Folder_Name;
		TEMP_CROPPED_PHOTO_FILE_NAME = String
				.valueOf(System.currentTimeMillis()) + ".jpg";
		File file = new File(save_location + "/"
				+ TEMP_CROPPED_PHOTO_FILE_NAME);
		if (file.exists()) {
			file.delete();
		}
		File dir = new File(save_location);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		cropped_file_temp = new File(save_location, TEMP_CROPPED_PHOTO_FILE_NAME);
		

	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Errors end the copy and are passed back
	 * to the caller.
	 */
	private void copyStream(InputStream input, FileOutputStream output) throws IOException {
		try {

			byte[] buffer = new byte[1024];
			int bytesRead;
			while (true) {
				bytesRead = input.read(buffer);
				if (bytesRead == -1)
					break;

				output.write(buffer, 0, bytesRead);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing lets the caller's try-with-resources close both streams and skip the
			// crop.
			throw e;
		}
	}

	private void startBgCropImage() {

		Intent intent = new Intent(this, CropImage.class);

		intent.putExtra("image-path", cropped_file_temp.getPath());
		intent.putExtra("scale", true);
		// aspectX 3 and aspectY 5 ask for a portrait crop box in a 3:5 width-to-height ratio, such
		// as 600 by 1000.
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 5);
		startActivityForResult(intent, CROP_BG_IMAGE);

	}

	private void startCameraCropImage() {

		Intent intent = new Intent(this, CropImage.class);

		intent.putExtra("image-path", cropped_file_temp.getPath());
		intent.putExtra("scale", true);

		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 5);
		startActivityForResult(intent, CROP_CAMERA_IMAGE);

	}

	/**
	 * Shared by both crop results. It stores the path and switches the mode to 0 in one commit, so
	 * the two keys always change together.
	 */
	private void Save_img_path(String imagePath) {

		Log.e("Crop Image Path..............", imagePath);

		editor = share.edit();
		editor.putString("BACKGROUND_IMG_PATH", imagePath);
		editor.putInt("BACKGROUND_IMG", 0);
		editor.commit();

		Toast.makeText(getApplicationContext(), "Successfully inserted", Toast.LENGTH_LONG).show();
	}

	/**
	 * The interstitial is requested once here, well before the back key may need it.
	 */
	private void LoadAd() {
		admob_banner_view_bottom = (AdView) findViewById(R.id.main_adView_bottom);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view_bottom.loadAd(banner_adRequest);

		admob_interstitial = new InterstitialAd(this);
		admob_interstitial.setAdUnitId(getResources().getString(R.string.admob_interstial_ad_unit));
		interstial_adRequest = new AdRequest.Builder().build();
		admob_interstitial.loadAd(interstial_adRequest);
		admob_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.e("Ad mob", "Ad Failed to Load...");
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdClosed() {
				// Closing the interstitial also closes this screen, which completes the back press
				// that showed the ad.
				finish();
			}
		});

	}
	
	@Override
	public void onBackPressed() {
		// If the interstitial has not loaded, the back key closes the screen at once; otherwise
		// the screen closes later, in onAdClosed.
		if (admob_interstitial.isLoaded()) {
			admob_interstitial.show();
		} else {
			finish();
		}
	}
}
