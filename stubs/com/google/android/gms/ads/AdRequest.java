package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request: the stand-ins load their ads from it without a server.
 */
public class AdRequest {
}
