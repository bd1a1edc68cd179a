/*
 * Shows a full-screen PIN pad over the keyguard and reads the PIN, sound, vibration and background
 * settings from the default shared preferences. Each digit key goes through pinbutton_click, which
 * grows the entry, redraws the four dots with setpin_bg and, on the fourth digit, posts unlock_app
 * 100 ms later. A matching entry reaches onCan, which vibrates, launches the package named by
 * Global.pkg_name_open and finishes. A wrong entry shows a toast and clears the pad. Home restarts
 * LockerService and closes, and Back opens MainFragmentActivity.
 */
package com.lanvilin.ilockscreen.fingerprint;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.lanvilin.lockservice.Button_Sound;
import com.lanvilin.lockservice.FirstFragment;
import com.lanvilin.lockservice.LockerService;
import com.lanvilin.lockservice.MainFragmentActivity;

import java.io.File;

public class Lock_Activity extends Activity {
    TextView cancel_txt;
    Button no1, no2, no3, no4, no5, no6, no7, no8, no9, no0;
    Button back, thelock;
    EditText unlock;
    String unlocker;
    ImageView edit1, edit2, edit3, edit4;
    Vibrator vibrator;
    Runnable runnable;
    RelativeLayout main_layout;
    ImageView Image_Photo;
    String path;
    static TableLayout tableLayout;

    SharedPreferences share;
    SharedPreferences.Editor editor;

    /**
     * These settings are read once in onCreate. Each flag is tested against 1, so any other stored
     * value counts as off, and a change made while this screen is open is not seen.
     */
    int PASSWORD_ON;
    /**
     * unlock_app compares the whole entry with this value through String.equals, so only an exact
     * match, length included, unlocks.
     */
    String LOCK_PIN_CODE;
    String DEFAULT_PIN_CODE;
    int VIBRATION_ON;
    int SOUND_ON;

    static Bitmap bmImg;
    Typeface face;
    int background_image_no;
    String sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView adds content, or Android
        // throws, so this line must stay above the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These flags let the window appear over the keyguard and ask the system to dismiss a
        // non-secure keyguard, so the pad shows straight away on a locked screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setContentView(R.layout.firstfragment);
        share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Image_Photo = (ImageView) findViewById(R.id.Image_Photo);
        // Set_Background_img reads both share and Image_Photo, so it must run after the two lines
        // above.
        Set_Background_img();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The screen width is the base for all sizes below. For a width of 1080 px, the dots are
        // 54 px, the keys 216 px and the pad container 972 px, with integer division throughout.
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        face = Typeface.createFromAsset(getAssets(), "Exo-Regular.otf");

        PASSWORD_ON = share.getInt("PASSWORD_ON", 0);
        LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "3");

        SOUND_ON = share.getInt("SOUND_ON", 1);
        VIBRATION_ON = share.getInt("VIBRATION_ON", 1);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        // Only a stored 1 shows the keypad layout. Any other value removes it from layout with
        // GONE.
        if (PASSWORD_ON == 1) {
            main_layout.setVisibility(View.VISIBLE);
        } else {
            main_layout.setVisibility(View.GONE);
        }

        cancel_txt = (TextView) findViewById(R.id.cancel);
        cancel_txt.setTypeface(face);

        unlock = (EditText) findViewById(R.id.pin);
        thelock = (Button) findViewById(R.id.button1);
        back = (Button) findViewById(R.id.back);

        // PIN indicator dots
        edit1 = (ImageView) findViewById(R.id.edit1);
        // The params object is edited in place during onCreate, before the first layout pass, so
        // the new size applies without calling setLayoutParams.
        ViewGroup.LayoutParams eparams1 = edit1.getLayoutParams();
        eparams1.width = width / 20;
        eparams1.height = width / 20;

        edit2 = (ImageView) findViewById(R.id.edit2);
        ViewGroup.LayoutParams eparams2 = edit2.getLayoutParams();
        eparams2.width = width / 20;
        eparams2.height = width / 20;

        edit3 = (ImageView) findViewById(R.id.edit3);
        ViewGroup.LayoutParams eparams3 = edit3.getLayoutParams();
        eparams3.width = width / 20;
        eparams3.height = width / 20;

        edit4 = (ImageView) findViewById(R.id.edit4);
        ViewGroup.LayoutParams eparams4 = edit4.getLayoutParams();
        eparams4.width = width / 20;
        eparams4.height = width / 20;

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.r3);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // The container takes the width minus a tenth, so 1080 becomes 972 and leaves a margin
        // around the keys.
        params.width = width - width / 10;

        no1 = (Button) findViewById(R.id.b1);
        ViewGroup.LayoutParams params1 = no1.getLayoutParams();
        // A fifth of the width makes square keys, so three keys per row fill 60% of the width.
        params1.width = width / 5;
        params1.height = width / 5;
        no1.setTypeface(face);

        no2 = (Button) findViewById(R.id.b2);
        ViewGroup.LayoutParams params2 = no2.getLayoutParams();
        params2.width = width / 5;
        params2.height = width / 5;
        no2.setTypeface(face);

        no3 = (Button) findViewById(R.id.b3);
        ViewGroup.LayoutParams params3 = no3.getLayoutParams();
        params3.width = width / 5;
        params3.height = width / 5;
        no3.setTypeface(face);

        no4 = (Button) findViewById(R.id.b4);
        ViewGroup.LayoutParams params4 = no4.getLayoutParams();
        params4.width = width / 5;
        params4.height = width / 5;
        no4.setTypeface(face);

        no5 = (Button) findViewById(R.id.b5);
        ViewGroup.LayoutParams params5 = no5.getLayoutParams();
        params5.width = width / 5;
        params5.height = width / 5;
        no5.setTypeface(face);

        no6 = (Button) findViewById(R.id.b6);
        ViewGroup.LayoutParams params6 = no6.getLayoutParams();
        params6.width = width / 5;
        params6.height = width / 5;
        no6.setTypeface(face);

        no7 = (Button) findViewById(R.id.b7);
        ViewGroup.LayoutParams params7 = no7.getLayoutParams();
        params7.width = width / 5;
        params7.height = width / 5;
        no7.setTypeface(face);

        no8 = (Button) findViewById(R.id.b8);
        ViewGroup.LayoutParams params8 = no8.getLayoutParams();
        params8.width = width / 5;
        params8.height = width / 5;
        no8.setTypeface(face);

        no9 = (Button) findViewById(R.id.b9);
        ViewGroup.LayoutParams params9 = no9.getLayoutParams();
        params9.width = width / 5;
        params9.height = width / 5;
        no9.setTypeface(face);

        no0 = (Button) findViewById(R.id.b0);
        ViewGroup.LayoutParams params0 = no0.getLayoutParams();
        params0.width = width / 5;
        params0.height = width / 5;
        no0.setTypeface(face);

        cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null text clears the entry. setpin_bg then sees length 0 and falls into its
                // default case, which empties all four dots.
                unlock.setText(null);
                setpin_bg();
            }
        });

        no1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each key passes its digit as a one-character string that pinbutton_click
                // appends.
                pinbutton_click("1");
            }
        });

        no2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinbutton_click("2");
            }
        });
        no3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinbutton_click("3");
            }
        });
        no4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinbutton_click("4");
            }
        });
        no5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinbutton_click("5");
            }
        });
        no6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinbutton_click("6");
            }
        });
        no7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinbutton_click("7");
            }
        });
        no8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinbutton_click("8");
            }
        });
        no9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinbutton_click("9");
            }
        });
        no0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinbutton_click("0");
            }
        });

        // Remove the last entered digit
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This guard keeps substring(0, -1) from throwing on an empty entry. The dots are
                // redrawn whether or not a digit was removed.
                if (unlock.getText().toString().length() > 0) {
                    String abs = unlock.getText().toString();
                    abs = abs.substring(0, abs.length() - 1);
                    unlock.setText(abs);
                }
                setpin_bg();
            }
        });

        // On a Home press the listener starts LockerService, then closes this screen without a
        // transition animation. A long press does nothing.
        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                Log.e("Home::", "On Home Called...");
                startService(new Intent(Lock_Activity.this, LockerService.class));
                finish();
                overridePendingTransition(0,0);
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        mHomeWatcher.startWatch();
    }

    /**
     * This runs from the delayed runnable in pinbutton_click, so it sees the entry as it was after
     * the fourth digit.
     */
    protected void unlock_app() {
        unlocker = unlock.getText().toString();

        if (unlocker.equals(LOCK_PIN_CODE)) {
            onCan();
        } else {
            showSuperToast("Wrong PIN try again");
            // Clearing before setpin_bg makes the redraw fall to length 0, so every dot shows
            // empty again for the next try.
            unlock.setText("");
            setpin_bg();
        }
    }

    /**
     * Appends one digit, optionally with a click sound, and refreshes the dots. The check runs
     * once, when the entry reaches 4 characters; digits tapped before it runs are dropped.
     */
    protected void pinbutton_click(String pincode) {

        // The click sound plays before the length check, so a tap that gets dropped still makes a
        // sound.
        if (SOUND_ON == 1) {
            Button_Sound.PlaySound(this);
        }
        if (unlock.getText().toString().length() < 4) {
            // The Editable is turned into a string by the + operator. For example, "12" followed
            // by a tap on 3 becomes "123".
            unlock.setText(unlock.getText() + pincode);
        } else {
            return;
        }
        if (unlock.getText().toString().length() == 4) {
            // The Handler is bound to the main looper because this runs on the UI thread.
            // setpin_bg below runs before the posted check, so the fourth filled dot is drawn
            // before unlock_app clears the pad or finishes.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    unlock_app();
                }
            }, 100);
        }
        setpin_bg();
    }

    /**
     * The entry length n fills the first n dots with pin2 and leaves the rest as pin1. A length of
     * 0, or anything over 4, falls to the default case and shows all four empty.
     */
    private void setpin_bg() {
        switch (unlock.getText().toString().length()) {
            case 1:
                edit1.setBackgroundResource(R.drawable.pin2);
                edit2.setBackgroundResource(R.drawable.pin1);
                edit3.setBackgroundResource(R.drawable.pin1);
                edit4.setBackgroundResource(R.drawable.pin1);
                break;
            case 2:
                edit1.setBackgroundResource(R.drawable.pin2);
                edit2.setBackgroundResource(R.drawable.pin2);
                edit3.setBackgroundResource(R.drawable.pin1);
                edit4.setBackgroundResource(R.drawable.pin1);
                break;
            case 3:
                edit1.setBackgroundResource(R.drawable.pin2);
                edit2.setBackgroundResource(R.drawable.pin2);
                edit3.setBackgroundResource(R.drawable.pin2);
                edit4.setBackgroundResource(R.drawable.pin1);
                break;
            case 4:
                edit1.setBackgroundResource(R.drawable.pin2);
                edit2.setBackgroundResource(R.drawable.pin2);
                edit3.setBackgroundResource(R.drawable.pin2);
                edit4.setBackgroundResource(R.drawable.pin2);
                break;
            default:
                edit1.setBackgroundResource(R.drawable.pin1);
                edit2.setBackgroundResource(R.drawable.pin1);
                edit3.setBackgroundResource(R.drawable.pin1);
                edit4.setBackgroundResource(R.drawable.pin1);
                break;
        }
    }


    /**
     * The device vibrates for 100 ms when VIBRATION_ON is 1. The launch intent for
     * Global.pkg_name_open is wrapped in a PendingIntent with request code 0 and sent. finish runs
     * only if send returns, so on CanceledException the trace is printed and the lock screen stays
     * open.
     */
    public void onCan() {
        if (VIBRATION_ON == 1) {
            vibrator.vibrate(100);
        }
        try {
            Intent notifIntent = getPackageManager().getLaunchIntentForPackage(
                    Global.pkg_name_open);
            PendingIntent.getActivity(this, 0, notifIntent, 0).send(this, 0,
                    notifIntent);
            finish();

        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back opens MainFragmentActivity and closes this screen without an animation.
        Intent i = new Intent(this, MainFragmentActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(0,0);
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * This static factory uses no activity state. It builds a FirstFragment and passes the text
     * under the key "msg" in its arguments Bundle.
     */
    public static FirstFragment newInstance(String text) {

        FirstFragment f = new FirstFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    private void showSuperToast(String msg) {
        // The toast flies in and stays for 1500 ms.
        SuperToast superToast = new SuperToast(this);
        superToast.setAnimations(SuperToast.Animations.FLYIN);
        superToast.setDuration(1500);
        superToast.setBackground(R.color.Toast_bg_color);
        superToast.setTextSize(16);
        superToast.setText(msg);
        superToast.show();
    }

    /**
     * Applies the saved background. 0 means a user-chosen file at BACKGROUND_IMG_PATH; 1 to 11 are
     * bundled drawables.
     */
    private void Set_Background_img() {
        //SetImage in background....
        background_image_no = share.getInt("BACKGROUND_IMG", 1);
        // The path is used only in case 0. With the empty default, the File below does not exist
        // and no image is set.
        path = share.getString("BACKGROUND_IMG_PATH", "");

        switch (background_image_no) {
            case 0:
                // Custom image chosen by the user
                File imgFile = new File(path);

                // If the saved file is gone, the view keeps whatever the layout defines, and there
                // is no fallback to ibg1.
                if (imgFile.exists()) {

                    Bitmap myBitmap = Global.decodeForScreen(this, imgFile
                            .getAbsolutePath());

                    // This looks up the same view id as Image_Photo. The custom image is set as
                    // the image content, while the bundled cases set the view background.
                    ImageView myImage = (ImageView) findViewById(R.id.Image_Photo);
                    myImage.setImageBitmap(myBitmap);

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
            // Unknown indices, including any number above 11, fall back to ibg1.
            default:
                Image_Photo.setBackgroundResource(R.drawable.ibg1);
                break;
        }

    }
}
