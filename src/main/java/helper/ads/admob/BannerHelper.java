/*
 * Starts loading a banner as soon as it is constructed, and the view's visibility stays unchanged
 * until the listener set here runs. The owning screen passes its own pause, resume and destroy on
 * to the AdView through the other three methods.
 */
package helper.ads.admob;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner into the given view and shows the view once the banner has loaded.
 */
public class BannerHelper {
	private final AdView adView;

	public BannerHelper(Context context, final AdView adView) {
		this.adView = adView;
		adView.setAdListener(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.VISIBLE);
			}
		});
		adView.loadAd(new AdRequest());
	}

	public void pause() {
		adView.pause();
	}

	public void resume() {
		adView.resume();
	}

	public void destroy() {
		adView.destroy();
	}
}
