package helper.ads.admob;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.e.b_2;
import com.google.android.gms.ads.e.c;

/**
 * Holds the interstitial, loaded once by init.
 */
public class InterstitialHelper {
	private c interstitial;

	public void init(Context context) {
		interstitial = new InterstitialAd(context);
		interstitial.a(new b_2());
	}

	public c getInterstitial() {
		return interstitial;
	}
}
