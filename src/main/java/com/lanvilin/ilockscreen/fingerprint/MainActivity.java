/*
 * Serves as the settings home screen. onCreate loads preferences, writes two default strings,
 * loads a banner ad, starts a shimmer on the "lock now" label and sets the checkbox from
 * SERVICE_ON, starting LockerService when that flag is 1. The checkbox writes SERVICE_ON and
 * starts or stops the service to match. The rows open the security, background, advanced and lock
 * screens. onResume applies the background again, so a choice made in Activity_SetBackground shows
 * on return. Back leads to ExitListActivity.
 */
package com.lanvilin.ilockscreen.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.johnpersano.supertoasts.SuperToast;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanvilin.ilockscreen.fingerprint.exit.AppClass;
import com.lanvilin.ilockscreen.fingerprint.exit.ExitListActivity;
import com.lanvilin.ilockscreen.fingerprint.exit.PrivacyPolicy_activity;
import com.lanvilin.lockservice.LockerService;
import com.lanvilin.lockservice.MainFragmentActivity;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.io.File;

public class MainActivity extends Activity {
    ImageView policy_img,rateus;
    String pakage_name;
    RelativeLayout r_security, r_SetBackground, r_advance;
    RelativeLayout r_lock_now;
    CheckBox chk_on_off;
    SharedPreferences share;
    /**
     * This flag is 1 while the lock service should run. It is written only by the checkbox
     * listener and read once in onCreate.
     */
    int SERVICE_ON;
    int HELP_OPEN;

    ImageView Image_Photo, Image_Photo_black;
    int BACKGROUND_IMG;

    SharedPreferences.Editor editor;

    AdRequest banner_adRequest, interstial_adRequest;
    InterstitialAd admob_interstitial;
    AdView admob_banner_view_bottom;

    String COLOR_BG;
    int background_image_no;
    String path;

    /**************************************************
     * animated text
     *****/
    ShimmerTextView slidetounlock;
    Shimmer shimmer;
    Typeface face;

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so on a first launch the background is applied
        // twice. On later resumes this call picks up a new choice.
        Set_Background_img();
        super.onResume();
    }

    /**
     * Unlike Lock_Activity, the bundled images here are set as image content with
     * setImageResource. This method reads share and Image_Photo_black, so onCreate must assign
     * both before its first call.
     */
    private void Set_Background_img() {
        //SetImage in background....
        background_image_no = share.getInt("BACKGROUND_IMG", 1);
        path = share.getString("BACKGROUND_IMG_PATH", "");
        // The dark overlay of an earlier custom image goes; case 0 shows it again.
        Image_Photo_black.setVisibility(View.GONE);

        switch (background_image_no) {
            case 0:
                // Custom image chosen by the user
                File imgFile = new File(path);

                // If the file is missing, the dark overlay stays hidden and the view keeps its
                // previous image.
                if (imgFile.exists()) {

                    Bitmap myBitmap = Global.decodeForScreen(this, imgFile
                            .getAbsolutePath());

                    // R.id.image_back is the same view as Image_Photo, so the custom bitmap
                    // replaces any bundled image there.
                    ImageView myImage = (ImageView) findViewById(R.id.image_back);
                    myImage.setImageBitmap(myBitmap);
                    // The overlay shows only over a custom image that loaded.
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
            // Any index other than 0 to 11 shows ibg1.
            default:
                Image_Photo.setImageResource(R.drawable.ibg1);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        pakage_name = getPackageName().trim();

        Image_Photo = (ImageView) findViewById(R.id.image_back);
        Image_Photo_black = (ImageView) findViewById(R.id.Image_Photo_black);
        path = share.getString("BACKGROUND_IMG_PATH", "");
        background_image_no = share.getInt("BACKGROUND_IMG", 1);
        Set_Background_img();
        SERVICE_ON = share.getInt("SERVICE_ON", 0);
        HELP_OPEN = share.getInt("HELP", 0);
        // These two keys are overwritten on every launch. commit writes them synchronously, so any
        // screen opened afterwards reads the new values.
        editor = share.edit();
        editor.putString("PERSONAL_TXT", "");
        editor.putString("DEFAULT_PIN_CODE", "5599");
        editor.commit();

        // LoadAd looks up the ad view, so it has to run after setContentView.
        LoadAd();
        face = Typeface.createFromAsset(getAssets(), "iossubmain.otf");

        r_security = (RelativeLayout) findViewById(R.id.r_security);
        r_SetBackground = (RelativeLayout) findViewById(R.id.r_SetBackground);
        r_advance = (RelativeLayout) findViewById(R.id.r_advance);
        r_lock_now = (RelativeLayout) findViewById(R.id.r_lock_now);

        policy_img = (ImageView) findViewById(R.id.policy_img);
        rateus = (ImageView) findViewById(R.id.rateus);


        /*********************************************************************************************************
         * shimmer text
         **********************/
        shimmer = new Shimmer();
        // The shine sweeps left to right over 2000 ms after a 2000 ms delay. The setters return
        // the Shimmer, which lets them chain.
        shimmer.setDuration(2000).setStartDelay(2000).setDirection(Shimmer.ANIMATION_DIRECTION_LTR);

        slidetounlock = (ShimmerTextView) findViewById(R.id.locknow_txt);
        // face is created above and must exist before it is applied here.
        slidetounlock.setTypeface(face);

        shimmer.start(slidetounlock);

        chk_on_off = (CheckBox) this.findViewById(R.id.chk_on_off);
        // This value is overwritten at once by the branch below, which follows SERVICE_ON.
        chk_on_off.setChecked(true);

        if (SERVICE_ON == 1) {
            showSuperToast("Service Already Start.");
            chk_on_off.setChecked(true);
            // With the flag at 1, the service is started again on every creation of this screen.
            startService(new Intent(this, LockerService.class));
        } else {
            showSuperToast("Service Not Start.");
            chk_on_off.setChecked(false);
        }

        chk_on_off.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // gives the new state.
                if (chk_on_off.isChecked()) {
                    editor = share.edit();
                    // commit writes the flag synchronously, before the service is started.
                    editor.putInt("SERVICE_ON", 1);
                    editor.commit();
                    startService(new Intent(MainActivity.this, LockerService.class));
                    showSuperToast("Service Start.");
                } else {
                    editor = share.edit();
                    editor.putInt("SERVICE_ON", 0);
                    editor.commit();
                    stopService(new Intent(MainActivity.this, LockerService.class));
                    showSuperToast("Service Stop.");
                }

            }
        });

        r_security.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this,
                        SecurityActivity.class);
                startActivity(i);

                overridePendingTransition(0, 0);

            }
        });

        r_SetBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(MainActivity.this,
                        Activity_SetBackground.class);
                startActivity(i);

                overridePendingTransition(0, 0);
            }
        });

        r_advance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this,
                        AdvanceActivity.class);
                startActivity(i);

                overridePendingTransition(0, 0);
            }
        });

        r_lock_now.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Lock now opens MainFragmentActivity and closes this screen, so Back from there
                // does not return here.
                startActivity(new Intent(MainActivity.this, MainFragmentActivity.class));
                finish();
                overridePendingTransition(0, 0);

            }
        });

        policy_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this,
                        PrivacyPolicy_activity.class);
                startActivity(i);
            }
        });

        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rate_Us();
            }
        });

    }

    protected void Rate_Us() {
        AppClass.RateApp(this);
    }

    private void showSuperToast(String msg) {
        SuperToast superToast = new SuperToast(this);
        superToast.setAnimations(SuperToast.Animations.FLYIN);
        // This toast stays for 1000 ms, shorter than the 1500 ms on the lock screen.
        superToast.setDuration(1000);
        superToast.setBackground(R.color.Toast_bg_color);
        superToast.setTextSize(16);
        superToast.setText(msg);
        superToast.show();
    }

    private void LoadAd() {
        admob_banner_view_bottom = (AdView) findViewById(R.id.main_adView_bottom);

        // Initiate a generic request to load it with an ad
        banner_adRequest = new AdRequest.Builder().build();

        admob_banner_view_bottom.loadAd(banner_adRequest);

    }

    @Override
    public void onBackPressed() {
        // Back always goes through ExitListActivity and closes this screen, instead of the default
        // behaviour.
        Intent i = new Intent(MainActivity.this, ExitListActivity.class);
        startActivity(i);
        finish();
    }

}
