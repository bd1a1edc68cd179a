/*
 * Runs a full-screen lock screen shown over the keyguard, with a clock, date, carrier, battery,
 * Bluetooth and Wi-Fi status drawn over a background chosen in preferences, and a two-page swipe
 * pager. onCreate reads the settings and finds the views. It registers the battery receiver, and
 * the Wi-Fi receiver when Wi-Fi is connected. It starts a one-second ticker thread that posts to
 * mainhandler to redraw the clock, and sets the background last. When no password is set, a page
 * change in the pager calls onCan; pressing Home also starts LockerService and finishes. onDestroy
 * unregisters the receivers and interrupts the ticker.
 */
package com.lanvilin.lockservice;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilin.ilockscreen.fingerprint.Global;
import com.lanvilin.ilockscreen.fingerprint.HomeWatcher;
import com.lanvilin.ilockscreen.fingerprint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MainFragmentActivity extends FragmentActivity {
	 
	  public static final String FRAGTAG = "ImmersiveModeFragment";
	  /**
	   * Static, so these are held at class level rather than per instance; each onCreate reassigns
	   * them.
	   */
	  static ViewPager pager;
	  /**
	   * Replaced by a fresh Calendar on every clock tick; this first value only serves the initial
	   * draw in onCreate.
	   */
	  Calendar c = Calendar.getInstance(); 
	  static TextView Date,Time,text;
	  /**
	   * Reused for both the time and the date pattern, reassigned before each format call.
	   */
	  SimpleDateFormat sdf;
	  ImageView Image_Photo,network,wifi_img,bluetooth_img;
	  String carrierName,COLOR_BG,BACKGROUND_IMG_PATH;
	  TextView carrier,battery_txt,battery;
	  TelephonyManager manager;
	  SharedPreferences share; 
	  ImageView battery_img;
	  /**
	   * Read in onCreate: PASSWORD_ON 0 lets a page change unlock, SOUND_ON 1 plays the unlock
	   * sound, and BACKGROUND_IMG picks the case in Set_Back_Ground.
	   */
	  int PASSWORD_ON,SOUND_ON,colbg,BACKGROUND_IMG;
	  SharedPreferences.Editor editor;
	  static Bitmap bmImg;
	  /**
	   * Process-wide Universal Image Loader singleton; it must be initialised, which onCreate
	   * does, before displayImage is called.
	   */
	  protected ImageLoader image_loader = ImageLoader.getInstance();
	  RelativeLayout r1;
	  Typeface face;
	  DisplayImageOptions image_loader_options;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the main menu resource; returning true lets the menu be shown.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        // Must come before setContentView, since Android throws if a window feature is
	        // requested after content is set.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        // These flags let the window appear over the lock screen and ask the system to dismiss
	        // a non-secure keyguard.
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	        
	        setContentView(R.layout.activity_fragment);
	 
	         share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());				
				
				manager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
				// An empty result hides the network icon and clears the carrier text below.
				carrierName = manager.getNetworkOperatorName(); 
				carrier = (TextView) findViewById(R.id.textView2);
				network   = (ImageView) findViewById(R.id.network);
				battery_img   = (ImageView) findViewById(R.id.battery_img);
				battery_txt = (TextView) findViewById(R.id.battery_txt);
				bluetooth_img = (ImageView) findViewById(R.id.bluetooth_img);
				wifi_img = (ImageView) findViewById(R.id.wifi_img);
				battery   = (TextView) findViewById(R.id.battery);
					// Create global configuration and initialize ImageLoader with this configuration
					ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getApplicationContext());
					// Initialisation has to precede the displayImage calls that Set_Back_Ground
					// makes at the end of onCreate.
					image_loader.init(config);
					// Loading, empty-URI and failed loads all show dark_back, and decoded images
					// are cached in memory and on disk.
					image_loader_options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.dark_back)
					.showImageForEmptyUri(R.drawable.dark_back)
	                .showImageOnFail(R.drawable.dark_back)
	                .cacheInMemory(true)
	                 .cacheOnDisc(true)
	                .considerExifParams(true)
	                .bitmapConfig(Bitmap.Config.ARGB_8888)
	                  .build();
					
					// Wi-Fi state is tracked only when a Wi-Fi network is connected at creation;
					// otherwise the icon is hidden and this instance never updates it.
					if(isWifiEnabled()){
						registerReceiver(WifiStateChangedReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
					}else{
						wifi_img.setVisibility(View.GONE);
					}
					
				// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs at once with
				// the current state and the battery views fill immediately.
				registerReceiver(batteryStatusReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
				
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				// A device without Bluetooth gives a null adapter, which counts as disabled; the
				// icon is decided once here and not updated later.
				boolean enabled = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
				if(enabled){
					bluetooth_img.setVisibility(View.VISIBLE);
				}else{
					bluetooth_img.setVisibility(View.GONE);
				}
				
					if(!carrierName.equals(null) && !carrierName.isEmpty() && !carrierName.equals("")){
						network.setVisibility(View.VISIBLE);
						network.setBackgroundResource(R.drawable.network5);
						carrier.setText(carrierName);
					}else{
						network.setVisibility(View.GONE);
						carrier.setText("");
					}
    		
    		// Defaults on first run: no password, sound on, background case 1.
    		PASSWORD_ON = share.getInt("PASSWORD_ON", 0);
    		COLOR_BG    = share.getString("COLOR_BG", "-1");
    		BACKGROUND_IMG = share.getInt("BACKGROUND_IMG", 1);
    		BACKGROUND_IMG_PATH = share.getString("BACKGROUND_IMG_PATH", "");
    		SOUND_ON  = share.getInt("SOUND_ON", 1);
    		
    	    r1 = (RelativeLayout) findViewById(R.id.r1);
			Image_Photo = (ImageView) findViewById(R.id.Image_Photo);
    		Date = (TextView) findViewById(R.id.date);
    	    Time = (TextView) findViewById(R.id.time);
    	    text = (TextView) findViewById(R.id.texts);
		     // A 12-hour clock with a zero-padded hour: 14:05 shows as "02:05 PM".
		     sdf = new SimpleDateFormat("hh:mm a");
		    String time = sdf.format(c.getTime());
		    Time.setText(time);
		    // Leading space, short weekday, unpadded day, two spaces, short month, four-digit
		    // year.
		    sdf = new SimpleDateFormat(" EE, d  MMM yyyy");
		    String date = sdf.format(c.getTime());
		    Date.setText(date);
		    
    		
	        pager = (ViewPager) findViewById(R.id.viewPager);
			
	        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
	        // Opens on page 1 (SecondFragment); the listener is attached after this call, so this
	        // first selection does not run onCan.
	        pager.setCurrentItem(1);
	        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
		            	// Any page selection unlocks only when PASSWORD_ON is 0; otherwise nothing
		            	// happens here.
		            	if(PASSWORD_ON == 0){
		            		
		    				onCan();
		    			}
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					// Called on every scroll state change, whether dragging, settling or idle.
					FirstFragment_New.stopanimation();
				}
			});
	      
	            // Home ends the lock screen much like onCan does, starting LockerService and
	            // finishing, but it never plays the unlock sound.
	            HomeWatcher mHomeWatcher = new HomeWatcher(MainFragmentActivity.this);
	          	mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
	          	    @Override
	          	    public void onHomePressed() {		
	          	    	Log.e("Home::","On Home Called...");
	          	    	startService(new Intent(MainFragmentActivity.this, LockerService.class));
	          			finish();
	          			overridePendingTransition(0, 0);
	          	    }
	          	    @Override
	          	    public void onHomeLongPressed() {
	          	    }
	          	});
	          	mHomeWatcher.startWatch();
	          	
	          	// ticks once a second so the handler refreshes the clock
	          	 ticker = new Thread(new Runnable(){
		        		@Override
		        		public void run() {
		        			// The interrupt from onDestroy ends the loop.
		        			while (true) {
		        				try {
		        					Thread.sleep(1000L);
		        					// Views may only be touched on the UI thread, so the worker
		        					// only posts an empty message and mainhandler does the redraw.
		        					mainhandler.sendEmptyMessage(0);
		        				} catch (InterruptedException e) {
		        					return;
		        				}
		        			}
		        		}
		        	});
	          	 ticker.start();
	          	 
	          	 
	          	// A no-argument Handler binds to the looper of the creating thread, the main
	          	// thread here, so handleMessage runs on the UI thread.
	          	mainhandler = new Handler() {
	        		@Override
	        		public void handleMessage(Message msg) {				
	        			super.handleMessage(msg);
	        			
	        			// Takes a fresh Calendar each tick; reusing the old instance would keep
	        			// showing the creation time.
	        			c = Calendar.getInstance(); 
	    			    sdf = new SimpleDateFormat("hh:mm a");
	    			    String time = sdf.format(c.getTime());
	    			    Time.setText(time);
	    			  
	    			    sdf = new SimpleDateFormat(" EE, d  MMM yyyy");
	    			    String date = sdf.format(c.getTime());
	    			    Date.setText(date);
	        			
	        		}
	        	};
	        	
	        	// Runs last, after preferences are read and the image loader is initialised.
	        	Set_Back_Ground();
	    }
	
	/**
	 * Chooses the wallpaper from BACKGROUND_IMG. Case 0 loads the user's file at
	 * BACKGROUND_IMG_PATH, cases 1 to 11 load the bundled ibg1 to ibg11 drawables, and any other
	 * value falls back to ibg1.
	 */
	private void Set_Back_Ground() {
		
		switch(BACKGROUND_IMG){
		
		case 0:
			
			File imgFile = new  File(BACKGROUND_IMG_PATH);

			// If the file is gone, the image view keeps whatever the layout gave it. A file that
			// will not decode gives null, which clears the view.
			if(imgFile.exists()){
			    // Decoded through Global.decodeForScreen from the absolute path, bypassing the
			    // image loader and its caches.
			    Bitmap myBitmap = Global.decodeForScreen(this, imgFile.getAbsolutePath());
			    Image_Photo.setImageBitmap(myBitmap);
			}
			
		break;
		
		case 1:
			
			image_loader.displayImage("drawable://" + R.drawable.ibg1, Image_Photo,image_loader_options);
		
		break;
		
		case 2:
			
			image_loader.displayImage("drawable://" + R.drawable.ibg2, Image_Photo,image_loader_options);
		
		break;
		
		case 3:
			
			image_loader.displayImage("drawable://" + R.drawable.ibg3, Image_Photo,image_loader_options);
			
		break;
		
		case 4:
			
			image_loader.displayImage("drawable://" + R.drawable.ibg4, Image_Photo,image_loader_options);
			
		break;
			
		case 5:
			
			image_loader.displayImage("drawable://" + R.drawable.ibg5, Image_Photo,image_loader_options);
			
		break;
				
		case 6:
			
			image_loader.displayImage("drawable://" + R.drawable.ibg6, Image_Photo,image_loader_options);
			
		break;
				
		case 7:
			
			image_loader.displayImage("drawable://" + R.drawable.ibg7, Image_Photo,image_loader_options);
			
		break;
				
		case 8:
			
			image_loader.displayImage("drawable://" + R.drawable.ibg8, Image_Photo,image_loader_options);
			
		break;
		
		case 9:
			
			image_loader.displayImage("drawable://" + R.drawable.ibg9, Image_Photo,image_loader_options);
			
		break;
			
		case 10:
			
			image_loader.displayImage("drawable://" + R.drawable.ibg10, Image_Photo,image_loader_options);
			
		break;
		
		case 11:
			
			image_loader.displayImage("drawable://" + R.drawable.ibg11, Image_Photo,image_loader_options);
			
		break;
			
		default:
			
			image_loader.displayImage("drawable://" + R.drawable.ibg1, Image_Photo,image_loader_options);
			
		break;
		}
	}

	/**
	 * Position 0 gives FirstFragment_New and position 1 SecondFragment; getCount returns 2, so the
	 * pager never asks for the default branch.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {
	    public MyPagerAdapter(FragmentManager fm) {
	        super(fm);
	    }

	    @Override
	    public Fragment getItem(int pos) {
	        Fragment fragment;
	        switch (pos) {
	        case 0:
	            fragment = FirstFragment_New.newInstance(
	            		"FirstFragment, Instance 1");
	            break;
	        case 1:
	            fragment = SecondFragment.newInstance(
	            		"SecondFragment, Instance 1");
	            break;
	        default:
	            fragment = SecondFragment.newInstance(
	            		"SecondFragment, Instance 1");
	            break;
	        }
	 
	        return fragment;
	    }

	 
	    @Override
	    public int getCount() {
	        return 2;
	    }
	}
	
	/**
	 * Unlock path for page selection: plays the sound when SOUND_ON is 1, starts LockerService,
	 * finishes, then turns off the exit animation.
	 */
	public void onCan(){
		if(SOUND_ON == 1){
			
			Sound_Unlock.PlaySound(MainFragmentActivity.this);
		}
	
		startService(new Intent(MainFragmentActivity.this, LockerService.class));
		finish();
		// Has to follow finish() so the closing transition is replaced with none.
		overridePendingTransition(0, 0);
	}

	 @Override
	    public void onBackPressed() {
		 super.onBackPressed();
	    }
	 

	 // Check if connected to a wifi network
		public boolean isWifiEnabled() {
        // True only when a Wi-Fi NetworkInfo exists and reports connected; Wi-Fi switched on but
        // not associated gives false.
        boolean ret = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null) {
            ret = wifiNetwork.isConnected();
        }
        return ret;
		}
		
    /**
     * Maps the Wi-Fi radio state to the icon. Disabling and disabled show the off icon. Enabling
     * and enabled show the generic icon and then refine it by signal level. Unknown shows the
     * generic icon.
     */
    private BroadcastReceiver WifiStateChangedReceiver = new BroadcastReceiver() {
	    	  @SuppressWarnings("deprecation")
			@Override
	    	  public void onReceive(Context context, Intent intent) {

	    	    int extraWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,WifiManager.WIFI_STATE_UNKNOWN);

	    	    switch(extraWifiState){
	    	     case WifiManager.WIFI_STATE_DISABLING:
	    	      wifi_img.setBackgroundResource(R.drawable.ic_action_device_signal_wifi_off);
	    	      break;
	    	     case WifiManager.WIFI_STATE_DISABLED:
	    	    	 wifi_img.setBackgroundResource(R.drawable.ic_action_device_signal_wifi_off);
	    	      break;
	    	     case WifiManager.WIFI_STATE_ENABLING:
	    	    	 wifi_img.setBackgroundResource(R.drawable.ic_action_device_network_wifi);
	    	    	 level();
	    	      break;
	    	     case WifiManager.WIFI_STATE_ENABLED:
	    	    	 wifi_img.setBackgroundResource(R.drawable.ic_action_device_network_wifi);
	    	    	 level();
	    	      break;
	    	     case WifiManager.WIFI_STATE_UNKNOWN:
	    	    	 wifi_img.setBackgroundResource(R.drawable.ic_action_device_network_wifi);
	    	      break;
	    	     default:
	    	      break;
	    	    }
	    	  }
				// Finds the scan result whose BSSID matches the connected access point, then uses
				// the connection's RSSI. calculateSignalLevel(rssi, 5) gives 0 to 4, so percent is
				// 0, 25, 50, 75 or 100; level 3 gives 75 and the three-bar icon. Level 0 matches
				// no branch and keeps the caller's icon.
				private void level() {
					
					WifiManager wifi = (WifiManager) MainFragmentActivity.this.getSystemService(Context.WIFI_SERVICE);
					
					if(wifi.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
				        
						List<ScanResult> results = wifi.getScanResults();
				        for (ScanResult result : results)
				        {
				            if (result.BSSID.equals(wifi.getConnectionInfo().getBSSID()))
				            {
				                int level = WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
				                int percent = level * 100 / 4;

				                if (percent >= 100)
				                {
				                	wifi_img.setBackgroundResource(R.drawable.ic_action_device_signal_wifi_4_bar);
				                }
				                else if (percent >= 75)
				                {                	
				                	wifi_img.setBackgroundResource(R.drawable.ic_action_device_signal_wifi_3_bar);
				                }
				                else if (percent >= 50)
				                {                	
				                	wifi_img.setBackgroundResource(R.drawable.ic_action_device_signal_wifi_2_bar);
				                }
				                else if (percent >= 25)
				                {
				                	wifi_img.setBackgroundResource(R.drawable.ic_action_device_signal_wifi_1_bar);
				                }
				            }
				        }
				    }
				}
	    	}; 
    
	   
	    /**
	     * Updates the icon, percentage and status text on each battery broadcast. Plugged into AC
	     * or USB, or a CHARGING status, counts as charging. While charging, 100 shows green
	     * "Charging Complete" and 1 to 99 show red "Charging" with the charging icon. A level of 0
	     * or above 100 matches no branch and leaves the views unchanged.
	     */
	    BroadcastReceiver batteryStatusReceiver = new BroadcastReceiver() {
	    	  @Override
	    	  public void onReceive (Context context, Intent intent) {
	    	    // The raw "level" extra is shown as the percent; the scale extra is not read.
	    	    int level = intent.getIntExtra("level", 0);
	    	    
	    	    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,-1);
	    	    
	    	 // are we charging ? 
	    	   
	    	    boolean isBatteryCharging = status == BatteryManager.BATTERY_STATUS_CHARGING; 
	    	    
	    	    int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
	    	    boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
	    	    boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
	    	    
	    	    
	    	    if(acCharge || usbCharge || isBatteryCharging){
	    	    	
	    	    	if(level == 100){
	    	    	
	    	    		battery_img.setBackgroundResource(R.drawable.battery_charging);
	    	    		battery_txt.setText(level + "%");
	    	    		battery.setText("Charging Complete");
	    	    		battery.setTextColor(Color.GREEN);
	    	    	}else if(level <= 99 && level > 90){
	    	    		
	    	    		battery_img.setBackgroundResource(R.drawable.battery_charging);
	    	    		battery_txt.setText(level + "%");
	    	    		battery.setText("Charging");
	    	    		battery.setTextColor(Color.RED);
	    	    	}else if(level <= 90 && level > 80){
	    	    		
	    	    		battery_img.setBackgroundResource(R.drawable.battery_charging);
	    	    		battery_txt.setText(level + "%");
	    	    		battery.setText("Charging");
	    	    		battery.setTextColor(Color.RED);
	    	    	}else if(level <= 80 && level > 60){
	    	    		
	    	    		battery_img.setBackgroundResource(R.drawable.battery_charging);
	    	    		battery_txt.setText(level + "% ");
	    	    		battery.setText("Charging");
	    	    		battery.setTextColor(Color.RED);
	    	    	}else if(level <= 60 && level > 50){
	    	    		
	    	    		battery_img.setBackgroundResource(R.drawable.battery_charging);
	    	    		battery_txt.setText(level + "%");
	    	    		battery.setText("Charging");
	    	    		battery.setTextColor(Color.RED);
	    	    	}else if(level <= 50 && level > 30){
	    	    		
	    	    		battery_img.setBackgroundResource(R.drawable.battery_charging);
	    	    		battery_txt.setText(level + "%");
	    	    		battery.setText("Charging");
	    	    		battery.setTextColor(Color.RED);
	    	    	}else if(level <= 30 && level > 0){
	    	    		
	    	    		battery_img.setBackgroundResource(R.drawable.battery_charging);
	    	    		battery_txt.setText(level + "%");
	    	    		battery.setText("Charging");
	    	    		battery.setTextColor(Color.RED);
	    	    	}
	    	    }else{
	    	    	
	    	    	// When not charging, the status text is cleared. The icon follows the level:
	    	    	// battery4 for 81–100, battery3 for 51–80, battery2 for 31–50, battery1 for
	    	    	// 1–30.
	    	    	battery.setText("");
	    	    	battery.setTextColor(Color.RED);
	    	    	if(level == 100){
	    	    		
	    	    		battery_img.setBackgroundResource(R.drawable.battery4);
	    	    		battery_txt.setText(level + "%");
	    	    		
	    	    	}else if(level <= 99 && level > 90){
	    	    		
	    	    		battery_img.setBackgroundResource(R.drawable.battery4);
	    	    		battery_txt.setText(level + "%");
	    	    	
	    	    	}else if(level <= 90 && level > 80){
	    	    		
	    	    		battery_img.setBackgroundResource(R.drawable.battery4);
	    	    		battery_txt.setText(level + "%");
	    	    
	    	    	}else if(level <= 80 && level > 60){
	    	    		
	    	    		battery_img.setBackgroundResource(R.drawable.battery3);
	    	    		battery_txt.setText(level + "%");
	    	    
	    	    	}else if(level <= 60 && level > 50){
	    	    		
	    	    		battery_img.setBackgroundResource(R.drawable.battery3);
	    	    		battery_txt.setText(level + "%");
	    	    
	    	    	}else if(level <= 50 && level > 30){
	    	    		
	    	    		battery_img.setBackgroundResource(R.drawable.battery2);
	    	    		battery_txt.setText(level + "%");
	    	    
	    	    	}else if(level <= 30 && level > 0){
	    	    		
	    	    		battery_img.setBackgroundResource(R.drawable.battery1);
	    	    		battery_txt.setText(level + "%");
	    	    	}
	    	    }
	    	  }
	    	};
	    	
	    	
	   
  
		@Override
		protected void onDestroy() {
			super.onDestroy();
			
			// Drops the view's reference to the wallpaper bitmap as the activity goes away.
			Image_Photo.setImageDrawable(null);
			// Registered unconditionally in onCreate, so no guard is needed here.
			unregisterReceiver(batteryStatusReceiver);
			// The Wi-Fi receiver was registered only if Wi-Fi was connected at creation.
			try {
				unregisterReceiver(WifiStateChangedReceiver);
			} catch (IllegalArgumentException e) {
			}
			ticker.interrupt();
		}
		
		
    /**
     * Assigned in onCreate; the ticker thread sends its clock ticks here.
     */
    private Handler mainhandler;
    /**
     * Loops with a one-second sleep until onDestroy interrupts it.
     */
    private Thread ticker;
}
