/*
 * Interstitial; loads at once, and show logs instead of displaying the ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.e.c;

/**
 * Stand-in for the ad SDK's interstitial, which cannot be had here: a request loads it at once,
 * and showing it only logs that it showed. The interface's other members do nothing.
 */
public class InterstitialAd implements c {
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	/** Loads the interstitial. */
	public void loadAd(AdRequest request) {
		loaded = true;
	}

	/** Whether it is loaded. */
	public boolean isLoaded() {
		return loaded;
	}

	/** Shows it. */
	public void show() {
		Log.i("InterstitialAd", "shown");
	}

	public void H() {
	}

	public void L() {
	}

	public void N() {
	}

	public void R() {
	}

	public void b(int value) {
	}
}
