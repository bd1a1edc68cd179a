/*
 * Runs a settings screen for a lock feature, keeping all of its state in default
 * SharedPreferences. The background comes from the BACKGROUND_IMG number, or from
 * BACKGROUND_IMG_PATH when that number is 0, and is reapplied on every resume. A checkbox writes
 * PASSWORD_ON, and a picker dialog writes a 1–10 seconds value under LOCK_PIN_CODE. Separate PIN
 * dialogs (Reset_Pass, then Set_New_Pin) write PIN text under that same key. Banner and
 * interstitial ads load at creation, and a loaded interstitial is shown on back press, with the
 * activity finishing when it closes.
 */
package com.lanvilin.ilockscreen.fingerprint;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import net.simonvt.numberpicker.NumberPicker;

public class SecurityActivity extends Activity {
	
	/**
	 * LOCK_PIN_CODE mirrors the preference of the same name, which holds either the picker's
	 * seconds count or a typed PIN, depending on which dialog last saved it.
	 */
	String LOCK_PIN_CODE, DEFAULT_PIN_CODE;
	/**
	 * PASSWORD_ON is 1 for on and 0 for off; background_image_no is 0 for a custom photo file and
	 * 1–11 for the built-in drawables.
	 */
	int PASSWORD_ON,BACKGROUND_IMG,background_image_no;
	 RelativeLayout r_security_reset,r_security;
	
	 TextView txt_header, txt_message,txt_message2;
	 String message1,	message2;
	 SharedPreferences share;
	 SharedPreferences.Editor editor;
	 ImageView Image_Photo,Image_Photo_black;
	  /**
	   * Rebuilt on each ConfirmClearDialog call; its button handlers read this field, so they
	   * dismiss the most recently built dialog.
	   */
	  Dialog clear_dialog;
	 Button btn_yes, btn_no;
	 /**
	  * Shared by Set_New_Pin and Reset_Pass, so each call replaces the view the other's Confirm or
	  * Reset handler would read.
	  */
	 EditText input1;
	 CheckBox pass_on_off;
	 NumberPicker np;
	 String path;
	 AdView admob_banner_view_bottom;
		AdRequest banner_adRequest;
		InterstitialAd admob_interstitial;
		AdRequest interstial_adRequest;
	
	 
	 @Override
		protected void onResume() {
			
			// Re-reading the background here picks up a photo or number chosen on another screen
			// while this one was paused.
			Set_Background_img();
			super.onResume();
		  
		}

	private void Set_Background_img() {
		background_image_no = share.getInt("BACKGROUND_IMG", 1);
		path= share.getString("BACKGROUND_IMG_PATH", "");
		// An earlier custom photo and its overlay go, or they would hide a built-in background.
		Image_Photo.setImageDrawable(null);
		Image_Photo_black.setVisibility(View.GONE);
		switch (background_image_no) {

		// The custom photo is shown only when the saved file still exists; otherwise the drawable
		// stays cleared and the overlay stays hidden, leaving the view's background as it was.
		case 0:
			File imgFile = new  File(path);
			if(imgFile.exists()){
			    // The image goes in as the image bitmap, above the view's background, and the dark
			    // overlay is turned on with it.
			    Bitmap myBitmap = Global.decodeForScreen(this, imgFile.getAbsolutePath());
			    Image_Photo.setImageBitmap(myBitmap);
			    Image_Photo_black.setVisibility(View.VISIBLE);
			}
			break;
		 case 1:
		    Image_Photo.setBackgroundResource(R.drawable.ibg1);
		    break;
		case 2:
			Image_Photo.setBackgroundResource(R.drawable.ibg2);
			break;
		case 3:
			Image_Photo.setBackgroundResource(R.drawable.ibg3);
			break;
		case 4:
			Image_Photo.setBackgroundResource(R.drawable.ibg4);
			break;
		case 5:
			Image_Photo.setBackgroundResource(R.drawable.ibg5);
			break;
		case 6:
			Image_Photo.setBackgroundResource(R.drawable.ibg6);
			break;
		case 7:
			Image_Photo.setBackgroundResource(R.drawable.ibg7);
			break;
		case 8:
			Image_Photo.setBackgroundResource(R.drawable.ibg8);
			break;
		case 9:
			Image_Photo.setBackgroundResource(R.drawable.ibg9);
			break;
		case 10:
			Image_Photo.setBackgroundResource(R.drawable.ibg10);
			break;
		case 11:
			Image_Photo.setBackgroundResource(R.drawable.ibg11);
			break;
			
		// Any number outside 0–11 falls back to the same drawable as the preference default of 1.
		default:
			Image_Photo.setBackgroundResource(R.drawable.ibg1);
			break;
		}

			
			
		}
		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Android window rules require this feature request before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_security);
		 share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		 // Ads load before the image views are looked up, so the interstitial can be ready by the
		 // first back press.
		 LoadAd();
		  Image_Photo = (ImageView) findViewById(R.id.image_back);
		  Image_Photo_black = (ImageView) findViewById(R.id.Image_Photo_black);
		 
		  path= share.getString("BACKGROUND_IMG_PATH", "");
		  background_image_no = share.getInt("BACKGROUND_IMG", 1);
		  Set_Background_img();
		    PASSWORD_ON = share.getInt("PASSWORD_ON", 0);
		    LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "3");
		    // Read once here, so Reset_Pass compares against the value present when the screen
		    // opened.
		    DEFAULT_PIN_CODE=share.getString("DEFAULT_PIN_CODE", "5599");
		    
		    r_security = (RelativeLayout) findViewById(R.id.r_security);
		    r_security_reset = (RelativeLayout) findViewById(R.id.r_security_reset);
		    
		   r_security_reset.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A missing key reads as "3", which is non-empty, so the dialog opens; only a
				// stored empty string triggers the toast.
				LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "3");
				
				   if(LOCK_PIN_CODE.length()==0){
					   showSuperToast("Set New Pin First");
				   }else {
					   ConfirmClearDialog();
				   }

			}
		});
		  
		   r_security.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// This row handles the opposite case to the reset row: for any stored value,
					// exactly one of the two rows opens ConfirmClearDialog.
					LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "3");
					
					   if(LOCK_PIN_CODE.length()==0){
						   ConfirmClearDialog();
					   }else {
						   showSuperToast("Click Reset Pin");
					   }

				}
			});
		  
		    
		    
		  pass_on_off = (CheckBox) findViewById(R.id.pass_on_off);
		  // This check is only a starting state, because both branches below set it again:
		  // PASSWORD_ON of 1 keeps it checked, and any other value unchecks it.
		  pass_on_off.setChecked(true); 
       if(PASSWORD_ON==1){
    	   if(LOCK_PIN_CODE!=null){
    		   pass_on_off.setChecked(true); 
    		   showSuperToast("Pin Security On");
    	   }
       }else {
    	   pass_on_off.setChecked(false);
    	   showSuperToast("Pin Security Off");
    	   
       }
		    
		    pass_on_off.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					
					// isChecked already reflects the state after this click's toggle.
					if(pass_on_off.isChecked()){
						LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "3");
						
						   // With an empty stored value, checking the box opens the picker instead
						   // of saving, and PASSWORD_ON changes only if Yes is pressed there.
						   if(LOCK_PIN_CODE.length()==0){
							   ConfirmClearDialog();
						   }else {
						       // commit writes the change synchronously before the toast appears.
						       editor = share.edit();
						       editor.putInt("PASSWORD_ON", 1);
						       editor.commit();
						       showSuperToast("Pin Security On");
						   }
						
				
					}else{
						
						editor = share.edit();
					       editor.putInt("PASSWORD_ON", 0);
					       editor.commit();
					       showSuperToast("Pin Security Off");
					   
					}
				}
			});
		    
		
	}
	
	public void ConfirmClearDialog() {
		 clear_dialog = new Dialog(SecurityActivity.this,R.style.TransparentBackground);
			clear_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			clear_dialog.setContentView(R.layout.dialog_conform_clear);
			 np=(NumberPicker)clear_dialog.findViewById(R.id.numberPicker);
			
			btn_yes = (Button) clear_dialog.findViewById(R.id.dialog_clear_btn_yes);
			btn_no = (Button) clear_dialog.findViewById(R.id.dialog_clear_btn_no);
			txt_header = (TextView) clear_dialog.findViewById(R.id.dialog_clear_txt_header);
			txt_message = (TextView) clear_dialog.findViewById(R.id.dialog_clear_txt_message);
			txt_message2 = (TextView) clear_dialog.findViewById(R.id.dialog_clear_txt_message2);

			 // LOCK_PIN_CODE holds the scan time in seconds here
			 LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "3");
			    // Example: a missing key gives "3", so the picker opens at 3; choosing 7 and
			    // pressing Yes stores "7" and sets PASSWORD_ON to 1.
			    int pin_sec=Integer.parseInt(LOCK_PIN_CODE);
			// The range is set before setValue, so the stored value is placed within 1–10.
			np.setMaxValue(10);
			np.setMinValue(1);
			np.setFocusable(true);
			np.setFocusableInTouchMode(true);
			np.setValue(pin_sec);
			
			
			message1 ="Set Scan Time (In Second)";
			message2 = "Hint : Release Your Finger When Scanning Beam Color Switch To Green.";
			txt_message.setText(message1);
			txt_message2.setText(message2);
			
			
			btn_yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
				    int n=np.getValue();
				    editor = share.edit();
				    editor.putString("LOCK_PIN_CODE", String.valueOf(n));
				    editor.putInt("PASSWORD_ON", 1);
				  	
					editor.commit();
					
					clear_dialog.dismiss();
				};
			});
			btn_no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clear_dialog.dismiss();
				};
			});
			clear_dialog.show();
	}
	protected void Set_New_Pin() {
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);

		// Shows an editor for a new PIN, checks its length, then either asks for it again or
		// stores it at once.
		alert.setMessage("Please write here\n\nYou should only write numbers here or the app will misbehave.\nSet Only 4 Digit.");
		alert.setTitle("Enter New Pin");

		// Set an EditText view to get user input
		input1 = new EditText(this);
		input1.setInputType(InputType.TYPE_CLASS_NUMBER);
		alert.setView(input1);


		alert.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {

			String p = input1.getEditableText().toString() ;
			
			 
			       // Only the lowercase letters a–z are checked here; the numeric input type
			       // limits what the keyboard offers.
			       if(p.contains("a")|| p.contains("b")|| p.contains("c")|| p.contains("d")|| p.contains("e")
			    		   || p.contains("f")|| p.contains("g")|| p.contains("h")|| p.contains("i")|| p.contains("j")
			    		   || p.contains("k")|| p.contains("l")|| p.contains("m")|| p.contains("n")|| p.contains("o")
			    		   || p.contains("p")|| p.contains("r")|| p.contains("s")|| p.contains("t")|| p.contains("u")
			    		   || p.contains("v")|| p.contains("w")|| p.contains("q")|| p.contains("x")|| p.contains("y")
			    		   || p.contains("z")){
			    	   pass_on_off.setChecked(false);
			    	   showSuperToast("The pin only can hold numbers from 0 to 9 .. we told you this");
			    	   
			    	   
			       }else {
			    	   
			    	 // Trimmed length splits the cases: under 4 is rejected, exactly 4 proceeds,
			    	 // and 5 to 11 gets the toast further down. Each rejection unchecks the box.
			    	 if(p.trim().length()< 4){
			    		 pass_on_off.setChecked(false);
				    	   showSuperToast("Pin Must be atleast 4 Characters, try again");
				    	
				 }else if(p.trim().length()<=4){
			                   // A non-null current value leads to a second entry dialog; a null
			                   // one stores the first entry directly.
			                   if(LOCK_PIN_CODE!=null){

			 		            

			 		            	  dialog.cancel();
			 			          
			 			          AlertDialog.Builder builderfinal = new AlertDialog.Builder(SecurityActivity.this);
			 		              builderfinal.setTitle("Enter Your New Pin Again");
			 		                  
			 		                  final EditText ed= new EditText(SecurityActivity.this);
			 		                  ed.setInputType(InputType.TYPE_CLASS_NUMBER);
			 		                  builderfinal.setView(ed);
			 		                  
			 		                  builderfinal.setNegativeButton("No", new DialogInterface.OnClickListener() {

			 		                    public void onClick(DialogInterface dialog, int whichButton) {
			 		                      pass_on_off.setChecked(false);
			 		                      dialog.cancel();
			 		                    }

			 		                  });
			 		                  builderfinal.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
			 		                      public void onClick(DialogInterface dialog, int whichButton) {
			  
			 		                    	  String b = ed.getText().toString();
			 		                    	  
			 		                    	  
			 		                    	  // Only the second entry is tested and saved. Longer
			 		                    	  // than 4 or shorter than 4 trimmed characters is
			 		                    	  // rejected, and exactly 4 stores the untrimmed text.
			 		                    	  // Example: "1234" is saved and PASSWORD_ON becomes
			 		                    	  // 1.
			 		                    	  if(b.trim().length()> 4){
			 		                    		 pass_on_off.setChecked(false);
			 				                   	   showSuperToast("The Pin must be less than 4 characters");
			 				                    }else if(b.trim().length()>=4){
			 				                    	
			 				                    		  editor = share.edit();
			 							                      
			 							                      editor.putString("LOCK_PIN_CODE", b);
			 							            	      editor.putInt("PASSWORD_ON", 1);
			 							                      editor.commit();
			 							                
			 							                       // Saving a PIN re-enables the reset row.
			 							                       r_security_reset.setEnabled(true);
			 							                      showSuperToast("Pin Updated");
			 							                  
			 				                    }
			 					                  
			 		                    	  else  if(b.trim().length()<4){
			 		                    		  pass_on_off.setChecked(false);
			 		                    		  showSuperToast("Pin Must be 4 Characters, try again");
			 		                    		  
			 		                    	  }
			 		                      }
			 		                    });
			 		                  builderfinal.show();
			                       
			                   
			                   }else if(LOCK_PIN_CODE==null){
			                	 
			                	   editor = share.edit();
			                       
			                       editor.putString("LOCK_PIN_CODE", p);
			             	      editor.putInt("PASSWORD_ON", 1);
			                       editor.commit();
			                       r_security_reset.setEnabled(true);
			                       showSuperToast("Pin Updated");
			                       
			                      
			                    }
			       
			     }else if(p.trim().length()<12){
			    	 showSuperToast("The Pin must be 4 characters");
							 pass_on_off.setChecked(false);
			     }
   
	}
}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
		    dialog.cancel();
		    // Cancelling the first PIN dialog turns protection off, both in the preference and on
		    // the checkbox.
		    editor = share.edit();
            editor.putInt("PASSWORD_ON", 0);
            editor.commit();
            pass_on_off.setChecked(false);
		  }
		});

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}
	
	/**
	 * Asks for the old PIN and opens Set_New_Pin on a match.
	 */
	protected void Reset_Pass() {
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setMessage("Please Enter Old Pin Code To Reset. In case you forget your pin, use default pin to reset password.");
		alert.setTitle("Enter Old Pin");

		// Set an EditText view to get user input
		input1 = new EditText(this);
		input1.setInputType(InputType.TYPE_CLASS_NUMBER);
		alert.setView(input1);


		alert.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
	          // The stored value is re-read, so a PIN or seconds value saved since onCreate is the
	          // one compared.
	          LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "3");
	          try{
	          // The typed text is read before Set_New_Pin replaces input1 with a fresh EditText.
	          String oldpin = input1.getText().toString();
		        	   if (LOCK_PIN_CODE.equals(oldpin)){
		                  	Set_New_Pin();
					  	 dialog.cancel();
		        	   }else if(DEFAULT_PIN_CODE.equals(oldpin)){
		        		   Set_New_Pin();
					  	   dialog.cancel();
		        	   }else {
		        		   showSuperToast("Wrong Pin");
		                     dialog.cancel();
		        	   } }catch(Exception e){
		        		showSuperToast("Wrong Pin");
					  	 dialog.cancel(); 
		        	   }
		  
		  
		}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
		    dialog.cancel();
		  }
		});

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}
	/**
	 * All messages on this screen use this styled toast: fly-in animation, 1000 ms, the app's
	 * toast colour, and 16 text size.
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
	private void LoadAd() {
		admob_banner_view_bottom = (AdView) findViewById(R.id.main_adView_bottom);
        banner_adRequest = new AdRequest.Builder().build();
        // The banner loads into the view from the layout, while the interstitial below is built in
        // code and needs its unit id set before loading.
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
				Log.e("Ad mob",
						"Ad Failed to Load...");
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			
			@Override
			public void onAdClosed() {
				// Closing the interstitial ends the activity, so the back press that showed it
				// still leaves the screen.
				finish();
			}
		});

	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so leaving the screen happens either here through
		// finish or after the ad closes.
		if (admob_interstitial.isLoaded()) {
			admob_interstitial.show();
		} else {
			finish();
		}
	}

}
