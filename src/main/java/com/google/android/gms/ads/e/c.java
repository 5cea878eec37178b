/*
 * Declares an ad contract whose implementer takes an AdRequest in loadAd, reports readiness
 * through isLoaded and then displays through show.
 */
package com.google.android.gms.ads.e;

import com.google.android.gms.ads.AdRequest;

public abstract interface c
{
  public abstract void H();

  public abstract void L();

  public abstract void N();

  public abstract void R();

  public abstract void loadAd(AdRequest request);

  public abstract boolean isLoaded();

  public abstract void b(int value);

  public abstract void show();
}
