/*
 * Shows the about screen: onCreate only inflates R.layout.about, whose text MainMenuTest expects
 * to mention Ya-Sin.
 */
package com.lornetro.fivesurahs;

import android.app.Activity;
import android.os.Bundle;

/**
 * Says what the app is.
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
