package com.google.android.gms.ads.e;

/**
 * Stand-in for the ad SDK's ad request: the stand-ins load their ads from it without a server.
 */
public class b_2 {
}
