/*
 * Runs a lock screen page with a slide-up panel of quick controls and a list of posted
 * notifications. onCreateView reads the saved preferences, sets each toggle icon from the current
 * system state and wires the Wi-Fi, Bluetooth, ringer, rotation, airplane, torch, brightness and
 * volume controls. It registers a receiver for the notification list held in the static
 * NLService.myList and asks for that list by broadcast. A ticker thread posts to mainhandler each
 * second, and the handler closes system dialogs while a PIN string is stored. The home key locker,
 * ticker thread and receivers are set up with the view and released in onPause or onDestroyView.
 */
package com.lanvilin.lockservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.Toast;

import com.lanvilin.ilockscreen.fingerprint.Global;
import com.lanvilin.ilockscreen.fingerprint.Lock_Activity;
import com.lanvilin.ilockscreen.fingerprint.R;
import com.lanvilin.notificationdata.MyBaseAdapter;
import com.lanvilin.notificationdata.NLService;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SecondFragment extends Fragment {
    private static final String TAG = "Slider..........";
    private SlidingUpPanelLayout mLayout;

    static TableLayout r0;

    /**
     * These preference values are read once in onCreateView and are not reloaded. Later,
     * PASSWORD_ON picks the Open_Notification branch, LOCK_PIN_CODE gates the dialog-closing
     * handler and SOUND_ON gates the unlock sound in onCan.
     */
    String LOCK_PIN_CODE,COLOR_BG,PERSONAL_TXT,BACKGROUND_IMG_PATH,UNLOCK_HINT_TEXT;
    int PASSWORD_ON,BACKGROUND_IMG,col,colbg,SOUND_ON;
    String proximity;
    String load2;
    int iii = 0;
    SharedPreferences share;
    SharedPreferences.Editor editor;
    Context context;
    Shimmer shimmer;
    ImageView img_layout_slideup_arrow;
    Typeface face;
    ShimmerTextView slidetounlock;

    /**
     * mainhandler is created on the main thread in onCreateView, so its handleMessage runs there
     * even though ticker posts from a background thread.
     */
    private Handler mainhandler;
    private Thread ticker;
    Runnable runnable;
    /**
     * The locker is created and locked in onCreateView, locked again in onResume and unlocked in
     * onPause. onDestroyView unlocks it and sets it to null, so it is held only while this view
     * exists.
     */
    private HomeKeyLocker mHomeKeyLocker;
    Intent closeDialog;
    WindowManager.LayoutParams params;


    LinearLayout top_slide_view;

    ImageView btnPostYourEnquiry;
    FrameLayout footerLayout;
    ListView lvDetail;
    MyBaseAdapter myBaseAdapter;
    /**
     * nReceiver is created and registered only when this package is an enabled notification
     * listener; noti_service_on records that, so onDestroyView unregisters it only in that case.
     */
    private NotificationReceiver nReceiver;

    ImageView imv_layout_slideup_flash,imv_layout_slideup_timmer,
            imv_layout_slideup_camera,imv_layout_slideup_calculator,ckb_layout_slideup_plane,
            ckb_layout_slideup_wifi,ckb_layout_slideup_bluetooth,ckb_layout_slideup_mute,
            ckb_layout_slideup_orientation;

    SeekBar skb_layout_slideup_volume;
    SeekBar skb_layout_slideup_brightness;

    private static final int CAMERA_PIC_REQUEST = 2500;

    PackageManager pm;

    @Override
    public void onPause() {
        // The home key lock is released whenever the fragment leaves the foreground, so that key
        // works normally while another screen is on top.
        mHomeKeyLocker.unlock();
        super.onPause();
    }

    @Override
    public void onResume() {
        // On the first resume this is a second lock call on the locker that onCreateView already
        // locked; later resumes restore the lock that onPause released.
        mHomeKeyLocker.lock(getActivity());
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        View rootView = inflater.inflate(
                R.layout.secondfragment, container, false);

        context = getActivity();
        share = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        face = Typeface.createFromAsset(getActivity().getAssets(), "Exo-Regular.otf");
        PASSWORD_ON = share.getInt("PASSWORD_ON",0);
        // The default "3" is a non-empty string, so the dialog-closing handler below stays active
        // unless an empty string was stored under this key.
        LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE","3");
        COLOR_BG = share.getString("COLOR_BG","");
        UNLOCK_HINT_TEXT = share.getString("UNLOCK_HINT_TEXT",getActivity().getApplication().getResources().getString(R.string._slidetounlock));
        // An empty COLOR_BG is replaced by a fixed default, and commit() writes it synchronously,
        // so the re-read below always returns a non-empty value from then on.
        if(COLOR_BG.length() == 0){
            editor = share.edit();
            editor.putString("COLOR_BG","-1250068");
            editor.commit();
        }
        COLOR_BG = share.getString("COLOR_BG","");
        BACKGROUND_IMG = share.getInt("BACKGROUND_IMG",1);
        BACKGROUND_IMG_PATH = share.getString("BACKGROUND_IMG_PATH","");
        PERSONAL_TXT =  share.getString("PERSONAL_TXT","");
        SOUND_ON =  share.getInt("SOUND_ON", 1);


        // The locker is locked here as well as in onResume, so the home key is already locked
        // while the view is built.
        mHomeKeyLocker = new HomeKeyLocker();
        mHomeKeyLocker.lock(getActivity());

        pm = context.getPackageManager();

        top_slide_view = (LinearLayout) rootView.findViewById(R.id.top_slide_view);

        ckb_layout_slideup_plane = (ImageView) rootView.findViewById(R.id.ckb_layout_slideup_plane);
        ckb_layout_slideup_wifi = (ImageView) rootView.findViewById(R.id.ckb_layout_slideup_wifi);
        imv_layout_slideup_flash = (ImageView) rootView.findViewById(R.id.imv_layout_slideup_flash);
        imv_layout_slideup_timmer = (ImageView) rootView.findViewById(R.id.imv_layout_slideup_timmer);
        imv_layout_slideup_calculator = (ImageView) rootView.findViewById(R.id.imv_layout_slideup_calculator);
        imv_layout_slideup_camera = (ImageView) rootView.findViewById(R.id.imv_layout_slideup_camera);

        img_layout_slideup_arrow = (ImageView) rootView.findViewById(R.id.img_layout_slideup_arrow);
        shimmer = new Shimmer();
        // The hint text gets a 2000 ms left-to-right shimmer sweep that starts after a 2000 ms
        // delay.
        shimmer.setDuration(2000).setStartDelay(2000).setDirection(Shimmer.ANIMATION_DIRECTION_LTR);
        slidetounlock = (ShimmerTextView) rootView.findViewById(R.id.slidetounlock);
        slidetounlock.setTypeface(face);
        slidetounlock.setText(UNLOCK_HINT_TEXT);
        shimmer.start(slidetounlock);

        skb_layout_slideup_volume = (SeekBar) rootView.findViewById(R.id.skb_layout_slideup_volume);

        lvDetail = (ListView) rootView.findViewById(R.id.lvCustomList);
        // The footer is inflated with no parent and holds the button that clears all
        // notifications; it stays hidden until NotificationReceiver finds a non-empty list.
        footerLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.footerview, null);

        btnPostYourEnquiry = (ImageView)footerLayout.findViewById(R.id.btnGetMoreResults);

        // The footer is added here, before NotificationReceiver sets any adapter, because older
        // ListView versions accept footers only before setAdapter.
        lvDetail.addFooterView(footerLayout);
        // A tap on a row opens that notification's app; the footer's root takes its own taps.
        lvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There is no header view, so a row position is the same as its index in
                // NLService.myList.
                Open_Notification(NLService.myList.get(position).getPackageName());
            }
        });
        btnPostYourEnquiry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clearing empties the shared static list itself, so the list and any later
                // adapter built over it see no entries. The button then hides itself until a new
                // broadcast reports entries.
                if (NLService.myList == null) {
                    return;
                } else {
                    NLService.myList.clear();
                    btnPostYourEnquiry.setVisibility(View.GONE);
                    if (myBaseAdapter != null) {
                        myBaseAdapter.notifyDataSetChanged();
                    }
                }

            }
        });


        // The secure setting is a single string naming the enabled listener components, so a
        // substring match on the package name is used to tell whether NLService may run.
        String enabledNotificationListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        String packageName = context.getPackageName();

        if (enabledNotificationListeners != null && enabledNotificationListeners.contains(packageName)) {


            try {
                noti_service_on = true;
                nReceiver = new NotificationReceiver();
                // The shared list is emptied before asking for a fresh one, so the reply rebuilds
                // the list from scratch and keeps no stale rows.
                if (NLService.myList != null) {
                    NLService.myList.clear();
                }

                IntentFilter filter = new IntentFilter();
                filter.addAction("com.lanvilin.ilockscreen.NOTIFICATION_LISTENER_EXAMPLE");
                // The receiver is registered before the "list" command is sent, so a reply that
                // arrives right away is not lost.
                getActivity().registerReceiver(nReceiver, filter);
                Intent i = new Intent(
                        "com.lanvilin.ilockscreen.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
                i.putExtra("command", "list");
                getActivity().sendBroadcast(i);
            } catch (Exception e) {

            }

        } else {
            // When the listener is not enabled, the code only prints a stack trace and sets
            // noti_service_on to false, so no receiver is registered and none is unregistered
            // later.
            try {
                throw new Exception();
            } catch (Exception e1) {
                e1.printStackTrace();
                noti_service_on = false;
            }
        }


        // Each toggle icon starts from the live system state: the pressed image means on and the
        // normal image means off.
        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        boolean wifiEnabled = wifiManager.isWifiEnabled();
        if (wifiEnabled) {
            ckb_layout_slideup_wifi.setImageResource(R.drawable.bg_ckb_wifi_press);
        } else {
            ckb_layout_slideup_wifi.setImageResource(R.drawable.bg_ckb_wifi_normal);
        }


        ckb_layout_slideup_bluetooth = (ImageView) rootView.findViewById(R.id.ckb_layout_slideup_bluetooth);
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isEnabled()) {
            ckb_layout_slideup_bluetooth.setImageResource(R.drawable.bg_ckb_bluetooth_press);
        } else {
            ckb_layout_slideup_bluetooth.setImageResource(R.drawable.bg_ckb_bluetooth_normal);
        }

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        ckb_layout_slideup_mute = (ImageView) rootView.findViewById(R.id.ckb_layout_slideup_mute);
        // Only RINGER_MODE_NORMAL shows the normal icon; vibrate and silent both show the pressed
        // (muted) image.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            ckb_layout_slideup_mute.setImageResource(R.drawable.bg_ckb_mute_normal);

        } else {
            ckb_layout_slideup_mute.setImageResource(R.drawable.bg_ckb_mute_press);
        }


        ckb_layout_slideup_orientation = (ImageView) rootView.findViewById(R.id.ckb_layout_slideup_orientation);

        // A missing ACCELEROMETER_ROTATION setting reads as 0, so rotation shows as off.
        if (android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            ckb_layout_slideup_orientation.setImageResource(R.drawable.bg_ckb_orientation_press);
        } else {
            ckb_layout_slideup_orientation.setImageResource(R.drawable.bg_ckb_orientation_normal);
        }


        skb_layout_slideup_brightness = (SeekBar) rootView.findViewById(R.id.skb_layout_slideup_brightness);


        cResolver = context.getContentResolver();
        window = ((Activity) context).getWindow();
        // The bar runs 0 to 255, the same range as SCREEN_BRIGHTNESS, and the keys move it one
        // step at a time.
        skb_layout_slideup_brightness.setMax(255);
        skb_layout_slideup_brightness.setKeyProgressIncrement(1);
        // If the setting cannot be read, brightness keeps its default of 0 and the bar starts
        // empty.
        try {
            brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e1) {
            Log.e("Error", "Cannot access system brightness");
            e1.printStackTrace();
        }
        skb_layout_slideup_brightness.setProgress(brightness);
        skb_layout_slideup_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // The value is applied only when the drag ends. It is written to the system setting
            // and to this window's screenBrightness as a fraction: 20 gives 20/255 ≈ 0.078, and
            // 255 gives 1.0.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Set the system brightness using the brightness variable value
                Settings.System.putInt(
                        cResolver,
                        Settings.System.SCREEN_BRIGHTNESS,
                        brightness
                );

                // Get the current window attributes
                WindowManager.LayoutParams layoutpars = window.getAttributes();

                // Set the brightness of this window
                layoutpars.screenBrightness = brightness / (float) 255;

                // Apply attribute changes to this window
                window.setAttributes(layoutpars);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Set the minimal brightness level
                // if seek bar progress is 20 or less
                if (progress <= 20) {
                    // Set the minimal brightness
                    brightness = 20;
                } else { // Otherwise
                    brightness = progress;
                }

            }
        });

        audio_media =  (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentmediaVolume = audio_media.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The bar's range matches the music stream, so each progress step is one volume step.
        skb_layout_slideup_volume.setMax(audio_media.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        skb_layout_slideup_volume.setProgress(currentmediaVolume);

        skb_layout_slideup_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
                // Each step is applied live while dragging. Flag 0 asks for no system volume panel
                // and no sound.
                audio_media.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {

            }
        });


        imv_layout_slideup_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isLighOn is flipped before the call. flashLightOn sets it back to false if
                // opening the camera throws, so after a failed attempt the next tap tries to turn
                // the torch on again.
                if(isLighOn ==false){
                    isLighOn = true;
                    flashLightOn();
                }else{
                    isLighOn = false;
                    flashLightOff();
                }
            }
        });
        imv_layout_slideup_timmer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK lets the alarm screen start from the plain context field.
                Intent openClockIntent = new Intent(android.provider.AlarmClock.ACTION_SET_ALARM);
                openClockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(openClockIntent);
            }
        });

        imv_layout_slideup_calculator.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                // The first calculator is started by its explicit component. If it is not
                // installed, a second fixed component is tried; if neither exists, the tap does
                // nothing.
                intent.setComponent(new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                    // Fall back to the Samsung calculator
                    Intent fallbackIntent = new Intent();
                    fallbackIntent.setAction(Intent.ACTION_MAIN);
                    fallbackIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                    fallbackIntent.setComponent(new ComponentName("com.sec.android.app.popupcalculator", "com.sec.android.app.popupcalculator.Calculator"));
                    try {
                        startActivity(fallbackIntent);
                    } catch (ActivityNotFoundException e1) {

                    }
                }


            }

        });

        imv_layout_slideup_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The capture result returns to onActivityResult with request code 2500, which
                // only logs it.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
            }
        });


        // Each toggle delegates to its Set_*_Mode method. Those methods re-read the system state
        // at tap time rather than trusting the current icon.
        ckb_layout_slideup_plane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set_Plane_Mode();
            }
        });

        ckb_layout_slideup_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set_Wifi_Mode();
            }
        });

        ckb_layout_slideup_bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set_Bluetooth_Mode();

            }
        });

        ckb_layout_slideup_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set_Mute_Mode();
            }
        });
        ckb_layout_slideup_orientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set_Orientation_Mode();
            }
        });


        mLayout = (SlidingUpPanelLayout)rootView. findViewById(R.id.sliding_layout);
        // Only the expand and collapse callbacks change the UI; the slide, anchor and hide
        // callbacks only log.
        mLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelExpanded(View panel) {
                Log.i(TAG, "onPanelExpanded");
                img_layout_slideup_arrow.setBackgroundResource(R.drawable.ic_arrow);
                // Collapsing swaps the arrow back but leaves this background color in place.
                top_slide_view.setBackgroundColor(Color.parseColor("#ec737373"));
            }

            @Override
            public void onPanelCollapsed(View panel) {
                Log.i(TAG, "onPanelCollapsed");
                img_layout_slideup_arrow.setBackgroundResource(R.drawable.ic_arrow_scroll);
            }

            @Override
            public void onPanelAnchored(View panel) {
                Log.i(TAG, "onPanelAnchored");
            }

            @Override
            public void onPanelHidden(View panel) {
                Log.i(TAG, "onPanelHidden");
            }
        });


        // Closes system dialogs every tick while a PIN code is set
        mainhandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                int temp_len;
                // A null or empty PIN string returns without broadcasting. A non-empty one sends
                // ACTION_CLOSE_SYSTEM_DIALOGS on every tick; the try catches the failure when
                // getActivity() returns null after detach.
                if(LOCK_PIN_CODE == null){
                    return;
                }else{
                    temp_len = LOCK_PIN_CODE.length();
                    if(temp_len!=0){
                        try{
                            Intent closeDialog  = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                            getActivity().sendBroadcast(closeDialog);
                        }catch(Exception e){}
                    }else{
                        return;
                    }
                }

            }
        };

        // Posts a tick to mainhandler about once a second until onDestroyView interrupts it.
        ticker = new Thread(new Runnable()
        {
            @Override
            public void run() {
                // An interrupt that arrives during sendEmptyMessage only sets the interrupt flag,
                // and the next sleep then throws at once, so the thread always ends within one
                // pass.
                while (true)
                {
                    try
                    {
                        Thread.sleep(1000);
                        mainhandler.sendEmptyMessage(0);
                    }
                    catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        // The thread is started once per view, and the ticker field holds it so that onDestroyView
        // can interrupt that same thread.
        ticker.start();

        return rootView;
    }
     AudioManager audioManager;

     AudioManager audio_media;

     AudioManager audio_ring;

     AudioManager audiomanage;

   private AudioManager getSystemService(String audioService) {
        return null;
    }

    /**
     * The current value is read again here, so a rotation change made elsewhere is honoured: 1 is
     * written as 0, and any other value is written as 1.
     */
    protected void Set_Orientation_Mode() {

        if (android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
            ckb_layout_slideup_orientation.setImageResource(R.drawable.bg_ckb_orientation_normal);

            Toast.makeText(context.getApplicationContext(), "Rotation OFF", Toast.LENGTH_SHORT).show();
        } else {
            android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
            ckb_layout_slideup_orientation.setImageResource(R.drawable.bg_ckb_orientation_press);
            Toast.makeText(context.getApplicationContext(), "Rotation ON", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * brightness holds the last clamped bar value, between 20 and 255 after any drag. Before the
     * first drag it holds the system value read in onCreateView.
     */
    private int brightness;
    private ContentResolver cResolver;
    private Window window;

    /**
     * Normal mode becomes silent, and vibrate or silent becomes normal, so a device in vibrate
     * mode returns to normal on one tap.
     */
    protected void Set_Mute_Mode() {
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            ckb_layout_slideup_mute.setImageResource(R.drawable.bg_ckb_mute_press);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }else{
            ckb_layout_slideup_mute.setImageResource(R.drawable.bg_ckb_mute_normal);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }

    }

    /**
     * The icon is set before enable() or disable() is called. Those calls return before the radio
     * finishes changing, so the icon shows the requested state.
     */
    protected void Set_Bluetooth_Mode() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isEnabled() == true) {
            ckb_layout_slideup_bluetooth.setImageResource(R.drawable.bg_ckb_bluetooth_normal);
            mBluetoothAdapter.disable();
        }else{
            ckb_layout_slideup_bluetooth.setImageResource(R.drawable.bg_ckb_bluetooth_press);
            mBluetoothAdapter.enable();

        }

    }


    /**
     * The icon is set to the requested state at the same time as setWifiEnabled is called; the
     * change itself completes asynchronously.
     */
    protected void Set_Wifi_Mode() {
        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        boolean wifiEnabled = wifiManager.isWifiEnabled();
        if (wifiEnabled) {
            ckb_layout_slideup_wifi.setImageResource(R.drawable.bg_ckb_wifi_normal);
            wifiManager.setWifiEnabled(false);
        } else {
            ckb_layout_slideup_wifi.setImageResource(R.drawable.bg_ckb_wifi_press);
            wifiManager.setWifiEnabled(true);
        }

    }



    /**
     * Flips the global AIRPLANE_MODE_ON, then broadcasts the new state in the "state" extra. The
     * extra is the negation of the value read before the write. Where the system refuses both to
     * an app that is not its own, the system's airplane mode screen opens instead.
     */
    protected void Set_Plane_Mode() {

        boolean isEnabled = Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        try {
            Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,
                    isEnabled ? 0 : 1);

// Post an intent to reload
            Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
            intent.putExtra("state", !isEnabled);
            context.sendBroadcast(intent);
        } catch (SecurityException e) {
            startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
        }

        // One receiver, registered on the first toggle and unregistered with the view, only logs
        // service-state changes.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.SERVICE_STATE");
        if (planeReceiver == null) {
            planeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.d("AirplaneMode", "Service state changed");
                }
            };
            context.registerReceiver(planeReceiver, intentFilter);
        }


    }
    private BroadcastReceiver planeReceiver;
    public void loadlock(){}
    @SuppressLint("NewApi")
    public void FullScreencall() {
        if (Build.VERSION.SDK_INT < 19) {
            View view = getActivity().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            view.setSystemUiVisibility(uiOptions);
        } else {
            View decorView = getActivity().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
    /**
     * Plays the sound only when SOUND_ON is 1, then starts LockerService and finishes the host
     * activity. The zero transition removes the exit animation.
     */
    public void onCan() {
        if(SOUND_ON == 1){
            Sound_Unlock.PlaySound(getActivity());
        }
        getActivity().startService(new Intent(getActivity(), LockerService.class));
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check keeps a second call from unlocking a locker that has already been
        // released.
        if (mHomeKeyLocker != null) {
            mHomeKeyLocker.unlock();
            mHomeKeyLocker = null;
        }
        // The tick thread, the airplane receiver and nReceiver belong to this view; a new view
        // starts and registers its own.
        ticker.interrupt();
        if (planeReceiver != null) {
            context.unregisterReceiver(planeReceiver);
            planeReceiver = null;
        }
        // Any exception from unregistering is swallowed, so teardown continues even if the
        // receiver is no longer registered.
        if(noti_service_on) {
            try {
                getActivity().unregisterReceiver(nReceiver);

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * The text is stored under the "msg" argument key; nothing in this class reads that argument.
     */
    public static SecondFragment newInstance(String text) {

        SecondFragment f = new SecondFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }


    private Camera camera;
    /**
     * isLighOn and cam are static, so the torch state and open camera are shared by every instance
     * of this fragment.
     */
    public static boolean isLighOn = false;
    Camera.Parameters p;
    public static Camera cam = null;


    /**
     * The pressed icon is set before the camera opens. On a device without FEATURE_CAMERA_FLASH
     * nothing is opened and isLighOn stays true, so the next tap goes to flashLightOff.
     */
    public void flashLightOn() {
        try {
            imv_layout_slideup_flash.setImageResource(R.drawable.bg_btnslide_flash_press);
           if (context.getPackageManager().hasSystemFeature(
                   PackageManager.FEATURE_CAMERA_FLASH)) {
               // The open camera is kept in the static cam until flashLightOff releases it, so the
               // torch stays on while the camera is held.
               cam = Camera.open();
               Camera.Parameters p = cam.getParameters();
               p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
               cam.setParameters(p);
               cam.startPreview();
           }
        } catch (Exception e) {e.printStackTrace();
            // No camera is held, so the torch counts as off and the next tap tries again.
            isLighOn = false;
            imv_layout_slideup_flash.setImageResource(R.drawable.bg_btnslide_flash_normal);
            Toast.makeText(context.getApplicationContext(), "Exception flashLightOn()",
                                Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * This must follow a successful flashLightOn, which sets cam. If cam is null the call throws,
     * the catch shows a toast, and isLighOn has already been set to false by the click handler.
     */
    public void flashLightOff() {
        try {
            imv_layout_slideup_flash.setImageResource(R.drawable.bg_btnslide_flash_normal);
          if (context.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_CAMERA_FLASH)) {
                cam.stopPreview();
                cam.release();
                cam = null;
           } } catch (Exception e) {e.printStackTrace();
               Toast.makeText(context.getApplicationContext(), "Exception flashLightOff",
                                Toast.LENGTH_SHORT).show();

        }

    }






    /**
     * Packages signed like the "android" package are ignored. Other packages open at once when
     * PASSWORD_ON is 0; otherwise the lock flow starts first.
     */
    protected void Open_Notification(String packageName){

        if(isSystemApp1(packageName) == false){
            if(PASSWORD_ON==0) {
                Intent notifIntent = null;
                PendingIntent contentIntent = null;

                // The launch intent is wrapped in a PendingIntent with request code 0 and flags 0
                // and is sent with that same intent as its fill-in, so the app opens from this
                // context.
                notifIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                contentIntent = PendingIntent.getActivity(
                        context,
                        0,
                        notifIntent,
                        0);
                try {
                    contentIntent.send(context, 0, notifIntent);

                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();

                }
            }else{
                // When a password is set, the order is: restart LockerService, finish this
                // activity, store the package name in Global.pkg_name_open, then start
                // Lock_Activity.
                getActivity().startService(new Intent(getActivity(), LockerService.class));
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
                Global.pkg_name_open = packageName;
                Intent i = new Intent(context, Lock_Activity.class);
                context.startActivity(i);
                getActivity(). overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Returns true only when the package's first signature equals the first signature of the
     * "android" package. An unknown package name returns false.
     */
    public boolean isSystemApp1(String pkgName) {
        boolean isSysApp = false;
        try{
            PackageInfo targetPkgInfo=getActivity().getPackageManager().getPackageInfo(pkgName,PackageManager.GET_SIGNATURES);
            PackageInfo sys=getActivity().getPackageManager().getPackageInfo("android",PackageManager.GET_SIGNATURES);
            isSysApp = ( sys.signatures[0].equals(targetPkgInfo.signatures[0]) );
        }catch(PackageManager.NameNotFoundException e){

        }
        return isSysApp;
    }
    /**
     * Does the same check as isSystemApp1, but also returns false when the target's PackageInfo or
     * signatures are null instead of dereferencing them.
     */
    public boolean isSystemApp(String pkgName){
        boolean isSysApp = false;
        try{
            PackageInfo targetPkgInfo=getActivity().getPackageManager().getPackageInfo(pkgName,PackageManager.GET_SIGNATURES);
            PackageInfo sys=getActivity().getPackageManager().getPackageInfo("android",PackageManager.GET_SIGNATURES);
            isSysApp=targetPkgInfo != null && targetPkgInfo.signatures != null && sys.signatures[0].equals(targetPkgInfo.signatures[0]);

        }catch(PackageManager.NameNotFoundException e){
        }
        return isSysApp;
    }




    /**
     * Every request code is only logged, including the camera's 2500; codes 1 and 0 each add one
     * extra log line.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        Log.e("Back To Lock","Avi Gayuuuuuuuuuuuuuu..............................");

        if (reqCode==1)
        {
            Log.e("Back To Lock","Avi Gayuuuuuuuuuuuuuu111111111111111111111.");
        }

        if (reqCode == 0)
        {
            Log.e("Back To Lock","Avi Gayuuuuuuuuuuuuuu000000000000000000000000");

        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    public static float getAPIVerison() {
        float f = 1.0f;
        try {
            // Takes the first two characters of the release string. "4.4.2" gives "4.", which
            // parses to 4.0, "11" gives 11.0 and "9" gives 9.0. A value that will not parse
            // returns 1.0.
            f = Float.valueOf(android.os.Build.VERSION.RELEASE.substring(0, Math.min(2, android.os.Build.VERSION.RELEASE.length())));
        } catch (NumberFormatException e) {
            Log.e("myApp", "error retriving api version" + e.getMessage());

        }
        return f;
    }





    /**
     * Each broadcast rebuilds the adapter over the shared static list and sets the clear button's
     * visibility from that list's size.
     */
    class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A new adapter is set on every broadcast, so the list always shows the current
            // contents of NLService.myList.
            myBaseAdapter = new MyBaseAdapter(context, NLService.myList);
            lvDetail.setAdapter(myBaseAdapter);
            if (myBaseAdapter != null) {
                myBaseAdapter.notifyDataSetChanged();
            }
            // The footer's clear button is shown only when there is at least one entry.
            if(NLService.myList.size()==0){
                btnPostYourEnquiry.setVisibility(View.GONE);
            }else{
                btnPostYourEnquiry.setVisibility(View.VISIBLE);
            }
        }}
     /**
      * true only when onCreateView found this package among the enabled notification listeners; it
      * gates unregistering nReceiver in onDestroyView.
      */
     boolean noti_service_on;

}
