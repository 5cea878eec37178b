/*
 * Holds app-wide state in static fields: reading preferences, six-step size tables and a shared
 * interstitial helper. On start, PurchaseChecker decides whether ads were removed, and only
 * otherwise is the helper built and initialised, so it stays null when ads are removed.
 */
package com.lornetro.fivesurahs;

import android.app.Application;
import android.util.Log;

import helper.ads.admob.InterstitialHelper;
import helper.storage.PurchaseChecker;

public class GlobalClass extends Application {

	public static boolean showTranslation = true;
	public static boolean showTransliteration = false;
	public static int defaultArabicSize = 28;
	public static int defaultEnglishSize = 16;
	public static String bgColor = "#e9eef1";
	public static String textColor = "#000000";
	public static String textSizeMode;
	public static int defaultSizeIndex = 2;
	public static int surahIndex;

	public static InterstitialHelper interstitialAd;
	/**
	 * Each table has six entries, so valid indexes run from 0 to 5; index 2 matches
	 * defaultSizeIndex.
	 */
	public static final int[] arabicSizesSmall =  new int[]{28,30,32,34,36,38};
	public static final int[] englishSizesSmall =  new int[]{16,18,20,22,24,26};
	public static final int[] arabicSizesLarge =  new int[]{30,35,40,45,55,60};
	public static final int[] englishSizesLarge =  new int[]{24,26,28,30,35,40};
	public static final int[] arabicSizesDefault =  new int[]{44,50,56,60,64,68};
	public static final int[] englishSizesDefault =  new int[]{22,26,32,36,40,44};

	public static int adCounter = -1;
	/**
	 * From -1, the first call only moves the counter to 0. The second finds 0, tries to show,
	 * resets and leaves 1. The third moves 1 to 2, and the fourth finds 2 and tries again. After
	 * the first call, an attempt happens on every second call, and the counter resets even when
	 * nothing was loaded.
	 */
	public static void showInterstitialAd() {

		if(adCounter == 0 || adCounter == 2) {
			String msg = "fail";

			// no interstitial exists when ads were removed
			if(interstitialAd != null && interstitialAd.getInterstitial().isLoaded()) {
				interstitialAd.getInterstitial().show();
				msg = "show";
			}

			Log.i("admob_inter", msg);
			adCounter = 0;
		}

		adCounter++;

	}

	PurchaseChecker purchaseChecker;
	public boolean adsRemoved = false;

	@Override
	public void onCreate() {
		super.onCreate();

		//initiate purchase checker for ads
		purchaseChecker = new PurchaseChecker(this);
		adsRemoved = purchaseChecker.isPurchased();

		if(!adsRemoved) {
			interstitialAd = new InterstitialHelper();
			interstitialAd.init(this);
		}
	}		

}
