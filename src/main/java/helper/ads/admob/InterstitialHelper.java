/*
 * Creates and loads one interstitial in init. getInterstitial returns null until init has run, and
 * calling init again replaces the ad with a fresh one.
 */
package helper.ads.admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitial, loaded once by init.
 */
public class InterstitialHelper {
	private InterstitialAd interstitial;

	public void init(Context context) {
		interstitial = new InterstitialAd(context);
		interstitial.loadAd(new AdRequest());
	}

	public InterstitialAd getInterstitial() {
		return interstitial;
	}
}
