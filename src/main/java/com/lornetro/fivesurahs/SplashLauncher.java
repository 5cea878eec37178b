package com.lornetro.fivesurahs;

import android.content.Intent;

/**
 * Opens MainActivity from the splash screen when run, and closes the splash so back leaves the app.
 */
class SplashLauncher implements Runnable{
	
	final SplashScreen context;
	SplashLauncher(SplashScreen parent){
		context = parent;
	}
	
	@Override
	public void run() {
		Intent go = new Intent(context,MainActivity.class);
		context.startActivity(go);
		context.finish();
	}

}
