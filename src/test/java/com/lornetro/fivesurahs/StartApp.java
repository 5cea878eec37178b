/*
 * Runs the app the way a launcher does and prints the screen it reaches: first the activity's
 * class name, then one line for every shown view that has an id, with its text if it is a text
 * view.
 */
package com.lornetro.fivesurahs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start, not a test: Robolectric plays the phone's launcher. It starts SplashScreen
 * with the launcher's intent, lets the splash delay pass, opens the activity that the splash
 * started and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), SplashScreen.class.getName());
		Activity splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
		// 1500 ms is the shortest wait after which MainMenuTest sees the splash start its next
		// activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Builds whichever class the splash named, so the printout follows the splash even if it
		// starts a different screen.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println(screen.getClass().getSimpleName());
		print(screen.findViewById(android.R.id.content));
	}

	private static void print(View view) {
		// isShown is false for every child of a hidden view, so a hidden view's whole subtree is
		// skipped.
		if (!view.isShown()) return;
		if (view.getId() != View.NO_ID) {
			// Buttons are TextViews too, so their labels are printed as well.
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
