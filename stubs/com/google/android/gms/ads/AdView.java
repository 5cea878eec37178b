/*
 * Banner view; loadAd runs the listener at once instead of loading asynchronously.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view, which cannot be had here: it reaches no ad server and
 * reports a banner loaded as soon as one is asked for.
 */
public class AdView extends View {
	private Runnable adListener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Runs once a banner has loaded. */
	public void setAdListener(Runnable adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		if (adListener != null) adListener.run();
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
