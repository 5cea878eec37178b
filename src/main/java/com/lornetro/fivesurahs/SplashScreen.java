/*
 * Shows a splash screen and stores a device size read from the layout's text into SettingsStore.
 * It then copies the stored value into GlobalClass.textSizeMode for the settings screen. The
 * delayed launcher is posted on every resume and removed on pause, so leaving early cancels it and
 * returning restarts the full 1500 ms delay.
 */
package com.lornetro.fivesurahs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import helper.storage.SettingsStore;

public class SplashScreen extends Activity {
	private Handler handler = new Handler();
	private static int splashDelay = 1500; // ms
	private Runnable delayedStart = new SplashLauncher(SplashScreen.this);
	TextView deviceText;
	SettingsStore settingsStore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash2);
		
		TextView enterTextView = (TextView)findViewById(R.id.textViewEnter);
		  enterTextView.setVisibility(View.GONE);
		  
		settingsStore = new SettingsStore(this);
		 		 
		deviceText=(TextView)findViewById(R.id.txtDevice);
		settingsStore.setDeviceSize(deviceText.getText().toString());
		
		GlobalClass.textSizeMode = settingsStore.getDeviceSize();
	}
	
	public void openActivity(View V){
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(delayedStart);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.postDelayed(delayedStart, splashDelay);
	}
}
