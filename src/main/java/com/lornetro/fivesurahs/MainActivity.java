/*
 * Shows the home screen with one clickable entry per surah and buttons for share, store search,
 * about and upgrade. One intent to SurahPlayActivity is built in onCreate and reused for every
 * surah. The chosen surah travels through GlobalClass.surahIndex, written before launch, not as an
 * extra. Each surah launch also gives GlobalClass a chance to show an interstitial. Banner pause,
 * resume and destroy follow the activity lifecycle unless ads were removed.
 */
package com.lornetro.fivesurahs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import helper.ads.admob.BannerHelper;

public class MainActivity extends Activity {
ImageView headerImage;
private int selection = -1;
Intent surahIntent;
Context context = this;

//for admob
BannerHelper bannerHelper;
AdView adView;
ImageView adImage;

/**
 * Both ad views start hidden. The helper is built even when ads were removed, but the lifecycle
 * methods call it only when adsRemoved is false.
 */
private void setupAds() {
	adImage = (ImageView) findViewById(R.id.adimg);
	adView = (AdView) findViewById(R.id.adView);

	adImage.setVisibility(View.GONE);
	adView.setVisibility(View.GONE);

	bannerHelper = new BannerHelper(context, adView);
}

private void showInterstitial() {
	GlobalClass.showInterstitialAd();
}

/**
 * Maps the clicked view's id to a surah number from 1 to 5. The number must be set before
 * startActivity because the reused intent carries nothing else. An id not listed here does
 * nothing.
 */
public void SurahClick(View view)
{
    switch (view.getId())
    {
        case R.id.yaseen_click:
        	{
                GlobalClass.surahIndex= 1;
                
                startActivity(surahIntent);
               
                // Called after every launch, but it only shows on alternate calls, as counted in
                // GlobalClass.
                showInterstitial();
                break;
        	}
            case R.id.rehman_click:
               {
                   GlobalClass.surahIndex= 2;
                   
                   startActivity(surahIntent);
                  
                   showInterstitial();
           
                   break;
               }
            
            case R.id.mulk_click:
                {
                    GlobalClass.surahIndex= 3;
                    
                    startActivity(surahIntent);
                   
                    showInterstitial();
             
                    break;
                }
            case R.id.waqiyah_click:
            {
                GlobalClass.surahIndex= 4;
              
                startActivity(surahIntent);
               
                showInterstitial();
             
                break;
            }
          
            case R.id.alqaf_click:
            {
                GlobalClass.surahIndex= 5;
                
                startActivity(surahIntent);
                
                showInterstitial();
                
                break;
            }
    }
    
}

public void btnMoreAppClick(View v) {
	Uri marketUri = Uri.parse("market://search?q=pub:Sample+Apps");
    startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
}

public void btnShareClick(View v) {
	Intent shareIntent = new Intent(Intent.ACTION_SEND);
	shareIntent.setType("text/plain");
	String shareBody = "I just found this beautiful Islamic App \"5 SURAHS\" - Download here: https://play.google.com/store/apps/details?id=com.lornetro.fivesurahs" ;
	String sub = "5 SURAHS";
	shareIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
	shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
	// createChooser makes the system show the app picker each time rather than going to a default
	// handler.
	startActivity(Intent.createChooser(shareIntent, "Share via"));
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_main);
	headerImage=(ImageView)findViewById(R.id.imageView1);
	surahIntent=new Intent(this, SurahPlayActivity.class);
	
	setupAds();
}

@Override
protected void onDestroy() {
	super.onDestroy();
	if(!((GlobalClass) getApplication()).adsRemoved) {
	bannerHelper.destroy();
	}
}

@Override
protected void onPause() {
	super.onPause();
	if(!((GlobalClass) getApplication()).adsRemoved) {
	bannerHelper.pause();
	}
}

@Override
protected void onResume() {
	super.onResume();
	// adsRemoved is read on each resume, so with ads removed both ad views are hidden again and
	// the helper is left untouched.
	if(((GlobalClass) getApplication()).adsRemoved) {
		adImage.setVisibility(View.GONE);
		adView.setVisibility(View.GONE);
	}
	else {
		bannerHelper.resume();
	}
}

public void btnAbout(View v) {
	Intent aboutActivity = new Intent(MainActivity.this, About.class);
	startActivity(aboutActivity);
}

public void openUpgradeClick(View view) {
	Intent upgradeIntent = new Intent(this,UpgradeActivity.class);
	startActivity(upgradeIntent);
}
}
