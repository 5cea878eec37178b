/*
 * Lets the user preview and save reading settings: text size from a seek bar, text and background
 * colors, and the translation and transliteration toggles. onCreate binds the views, registers
 * this activity as the seek bar listener and loads stored values, which needs
 * GlobalClass.textSizeMode already set by SplashScreen. Color clicks write into GlobalClass
 * statics, while toggles and the bar update fields. Saving hands all of these to SettingsStore
 * before closing, and reset stores fixed values instead.
 */
package com.lornetro.fivesurahs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.HashMap;

import helper.ads.admob.BannerHelper;
import helper.storage.SettingsStore;

public class Setting_Activity extends Activity implements SeekBar.OnSeekBarChangeListener {
/**
 * fontStyle never changes here and is always saved as 1. seekValue is the bar position last
 * reported to onProgressChanged.
 */
int fontStyle = 1, seekValue=0;
ImageView transCheck, translitCheck;
boolean translation,transliteration;
SeekBar seekBar;
TextView arabicText,englishText;
RelativeLayout themeLayout;
LinearLayout textContainer;
int arabicTextSize, englishTextSize;
int[] arabicSizes,englishSizes;
Context context = this;

SettingsStore settingsStore;

//for admob
BannerHelper bannerHelper;
AdView adView;
ImageView adImage;

private void setupAds() {
	adImage = (ImageView) findViewById(R.id.adimg);
	adView = (AdView) findViewById(R.id.adView);

	adImage.setVisibility(View.GONE);
	adView.setVisibility(View.GONE);

	bannerHelper = new BannerHelper(context, adView);
}

private void loadSettings() {

	// The mode string picks one pair of six-entry size tables, compared ignoring case. Any value
	// other than small or large falls back to the default tables.
	if(GlobalClass.textSizeMode.equalsIgnoreCase("small")) {
		arabicSizes = GlobalClass.arabicSizesSmall;
		englishSizes = GlobalClass.englishSizesSmall;
	}

	else if(GlobalClass.textSizeMode.equalsIgnoreCase("large")) {
		arabicSizes = GlobalClass.arabicSizesLarge;
		englishSizes = GlobalClass.englishSizesLarge;
	}
	else {
		arabicSizes = GlobalClass.arabicSizesDefault;
		englishSizes = GlobalClass.englishSizesDefault;
	}

	//load saved settings
	HashMap<String, String> stringPrefs = settingsStore.getStringSettings();
	arabicText.setTextColor(Color.parseColor(stringPrefs.get("TEXTCOLOR")));
	englishText.setTextColor(Color.parseColor(stringPrefs.get("TEXTCOLOR")));
	
	String bgColor = stringPrefs.get("BGCOLOR");
	
	// Only these three stored backgrounds change the layout; any other value leaves the layout's
	// own backgrounds in place.
	if(bgColor.equalsIgnoreCase("#e9eef1")) {
		themeLayout.setBackgroundResource(R.drawable.bgcolor1);
		textContainer.setBackgroundColor(Color.parseColor(stringPrefs.get("BGCOLOR")));
	}

	if(bgColor.equalsIgnoreCase("#d7e7f4")) {
		themeLayout.setBackgroundResource(R.drawable.bgcolor2);
		textContainer.setBackgroundColor(Color.parseColor(stringPrefs.get("BGCOLOR")));
	}

	if(bgColor.equalsIgnoreCase("#f7ede4")) {
		themeLayout.setBackgroundResource(R.drawable.bgcolor3);
		textContainer.setBackgroundColor(Color.parseColor(stringPrefs.get("BGCOLOR")));
	}
	
	HashMap<String, Integer> intPrefs= settingsStore.getIntSettings();
	HashMap<String, Boolean> boolPrefs = settingsStore.getBoolSettings();
	
	// The stored flag becomes the toggle state that translationChecked flips and save writes back.
	translation = boolPrefs.get("TRANS");
	
	if(translation) {
		transCheck.setImageResource(R.drawable.check);
		}
		else {
			transCheck.setImageResource(R.drawable.uncheck);
			}
	
	transliteration = boolPrefs.get("TRANSLITRATION");
	
	if(transliteration) {
		translitCheck.setImageResource(R.drawable.check);
		}
		else {
			translitCheck.setImageResource(R.drawable.uncheck);
			}
	
	// This local shadows the field, so the field changes only if setProgress moves the bar and so
	// fires onProgressChanged.
	int seekValue=intPrefs.get("SEEKVALUE");
	seekBar.setProgress(seekValue);
	
	// Set here for a saved 0, which fires no onProgressChanged; after that onProgressChanged keeps
	// them in step with the bar, so save writes the sizes of the index that it stores.
	arabicTextSize=arabicSizes[seekValue];
	englishTextSize=englishSizes[seekValue];

	arabicText.setTextSize(arabicSizes[seekValue]);
	englishText.setTextSize(englishSizes[seekValue]);
}

/**
 * setTextSize takes scaled pixels here, so in default mode index 3 gives Arabic 60 and English 36.
 */
public void applyTextSize(int size) {
	arabicText.setTextSize(arabicSizes[size]);
	englishText.setTextSize(englishSizes[size]);
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.setting_actvity);
	
	settingsStore = new SettingsStore(this);
	
	transCheck=(ImageView) findViewById(R.id.img_tran_chk);
	translitCheck=(ImageView) findViewById(R.id.img_translitraton_chk);
	seekBar=(SeekBar) findViewById(R.id.seekBar1);
	arabicText=(TextView) findViewById(R.id.txtArabic);
	englishText=(TextView) findViewById(R.id.txtEng);
	themeLayout=(RelativeLayout) findViewById(R.id.Layouttheme);
	textContainer=(LinearLayout) findViewById(R.id.layouttxtContainorArbicEngTXt);
	
	seekBar.setOnSeekBarChangeListener(this);

	loadSettings();
	// setupAds runs after loadSettings and before onResume, which reads the ad views it binds.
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
	if(((GlobalClass) getApplication()).adsRemoved) {
		adImage.setVisibility(View.GONE);
		adView.setVisibility(View.GONE);
	}
	else {
		bannerHelper.resume();
	}
}

/**
 * Only flips the field and its checkbox image; nothing is stored until save.
 */
public void translitrationChecked(View view) {
	if(this.transliteration) {
		this.transliteration=false;
		translitCheck.setImageResource(R.drawable.uncheck);

	}
	else {
		this.transliteration=true;
		translitCheck.setImageResource(R.drawable.check);

	}
}

public void translationChecked(View view ) {
	if(this.translation) {
	this.translation=false;
	this.transCheck.setImageResource(R.drawable.uncheck);

	}
	else {
	this.translation=true;
	this.transCheck.setImageResource(R.drawable.check);

	}
}

/**
 * Colors come from the GlobalClass statics set by the color handlers below, not from the values
 * loadSettings read. The sizes are those last taken from the bar. finish closes settings right
 * after the write.
 */
public void btnsavedClick(View view ) {
	new SettingsStore(context).save(this.fontStyle, this.seekValue, GlobalClass.textColor, GlobalClass.bgColor, this.translation, this.transliteration, this.arabicTextSize, this.englishTextSize);
	finish();
}

public void settingReset(View view ) {
	// Reset writes fixed values: index 2 (as defaultSizeIndex), black text, the first background
	// and translation on, with the text sizes of index 2.
	new SettingsStore(context).save(1,2,"#000000","#e9eef1",true,false,arabicSizes[2],englishSizes[2]);
	finish();
}

@Override
public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    this.seekValue=progress;
    arabicTextSize=arabicSizes[progress];
    englishTextSize=englishSizes[progress];
    applyTextSize(this.seekValue);    
}

/**
 * Required by the listener interface; touch start and stop need no action because every change
 * arrives through onProgressChanged.
 */
@Override
public void onStartTrackingTouch(SeekBar seekBar) {
	
}

@Override
public void onStopTrackingTouch(SeekBar seekBar) {
}

/**
 * Each background handler sets one of the three colors loadSettings recognises, with the drawable
 * paired to it there, so a saved choice reloads with the same look.
 */
public void bgColor1Click(View view ) {	
	GlobalClass.bgColor = "#e9eef1";
	themeLayout.setBackgroundResource(R.drawable.bgcolor1);
	textContainer.setBackgroundColor(Color.parseColor(GlobalClass.bgColor));
}

public void bgColor2Click(View view ) {	
	GlobalClass.bgColor = "#d7e7f4";
	themeLayout.setBackgroundResource(R.drawable.bgcolor2);
	textContainer.setBackgroundColor(Color.parseColor(GlobalClass.bgColor));
}

public void bgColor3Click(View view ) {	
	GlobalClass.bgColor = "#f7ede4";
	themeLayout.setBackgroundResource(R.drawable.bgcolor3);
	textContainer.setBackgroundColor(Color.parseColor(GlobalClass.bgColor));
}

/**
 * Text color handlers recolor both preview texts at once; the choice lives only in GlobalClass
 * until save.
 */
public void textColor1Click(View view ) {	
	GlobalClass.textColor = "#000000";

	arabicText.setTextColor(Color.parseColor(GlobalClass.textColor));
	englishText.setTextColor(Color.parseColor(GlobalClass.textColor));
}

public void textColor2Click(View view ) {	
	GlobalClass.textColor = "#09355f";

	arabicText.setTextColor(Color.parseColor(GlobalClass.textColor));
	englishText.setTextColor(Color.parseColor(GlobalClass.textColor));
}

public void textColor3Click(View view ) {	
	GlobalClass.textColor = "#0d6062";

	arabicText.setTextColor(Color.parseColor(GlobalClass.textColor));
	englishText.setTextColor(Color.parseColor(GlobalClass.textColor));
}
}
