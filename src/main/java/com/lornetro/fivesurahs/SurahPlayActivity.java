/*
 * Shows one surah's verses in a list, with Arabic, translation and transliteration read from XML
 * resources, and plays its bundled recitation while highlighting each verse as playback reaches
 * it. GlobalClass.surahIndex, from 1 to 5, chooses the surah. onReciterChanged and loadSurah both
 * release any old player, load the verses, and create a new player and offset table, but only for
 * reciter 1. play_audio posts progressRunnable on handler, and highlightCurrentVerse compares the
 * play position with currentOffsets[verseIndex] to move the highlight. onCreate must call
 * initViews before onReciterChanged and applyPreferences, because those use the size tables, the
 * views and the adapter that loadVerses creates.
 */
package com.lornetro.fivesurahs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import helper.ads.admob.BannerHelper;
import helper.storage.SettingsStore;

/**
 * Registers itself as the completion listener of every player it creates, so onCompletion rewinds
 * whichever surah is loaded.
 */
public class SurahPlayActivity extends Activity implements MediaPlayer.OnCompletionListener { 

	AdView adView;
	BannerHelper adHelper;
	SettingsStore preferences;    
	AyahListAdapter verseAdapter;
	ArrayList<String> arabicVerses;
	ArrayList<String> translations;
	ArrayList<String> transliterations;

	private ImageView backButton;
	private ImageView nextButton;
	private ImageView playButton;
	ImageView adImage;
	private ImageView stopButton;

	SurahOffsets surahOffsetsHolder;
	/**
	 * Size tables picked in initViews by text size mode and indexed by the saved SEEKVALUE;
	 * currentOffsets holds the start offset of each ayah in the player's millisecond units, and it
	 * is only reassigned when reciter is 1.
	 */
	int[] arabicSizes;
	int[] englishSizes; 
	int[] currentOffsets; 

	/**
	 * lastReciter is 0 unless onPause recorded the reciter that was playing when settings opened,
	 * so the first onReciterChanged call always reloads unless reciter is also 0.
	 */
	private int reciter=1;
	private int lastReciter=0;


	boolean paused;
	/**
	 * Static so the adapter and listener classes can read them; currentVerse is the highlighted
	 * ayah and verseIndex is the next ayah whose offset is awaited.
	 */
	public static int  currentVerse=0 ;
	public static int verseIndex=0;
	/**
	 * Number of ayahs in the loaded surah, shown as the upper bound in the Go To dialog.
	 */
	public static int verseCount=0;

	public static boolean autoScroll=false;


	MediaPlayer mediaPlayer;
	/**
	 * Toggle for play_audio: true means the next press starts playback, false means it pauses.
	 */
	private boolean readyToPlay=true;
	TextView  suraNameView;
	ListView verseListView;
	private XmlResourceParser xmlParser;

	/**
	 * Set by setting_click so that onPause and onResume treat the trip to settings differently
	 * from other pauses.
	 */
	private boolean returningFromSettings=false;


	TelephonyManager telephonyManager;
	PhoneStateListener phoneStateListener;


	protected Handler handler;

	Context context =this;



	/**
	 * Creates the Handler in the constructor, so it binds to the thread that builds the activity;
	 * the call listener is registered later, in onCreate.
	 */
	public SurahPlayActivity() {
		handler = new Handler(); 
		paused = false;
		phoneStateListener = new CallStateListener(this);
	}
	/**
	 * A single instance, so that removeCallbacks in every method cancels the same posted runnable.
	 */
	final Runnable progressRunnable = new ProgressUpdateRunner(this);


	/**
	 * Both ad views start hidden; BannerHelper is given the banner view to manage.
	 */
	private void initAds() { 
		adImage=(ImageView) findViewById(R.id.adimg);
		adView  = (AdView) findViewById(R.id.adView);
		adImage.setVisibility(View.GONE);
		adView.setVisibility(View.GONE);
		adHelper = new BannerHelper(context, adView);
	}
	private void initViews() {

		preferences = new SettingsStore(this); 
		surahOffsetsHolder = new SurahOffsets();

		// The text-size tables for the size mode; applyPreferences indexes them with the saved
		// SEEKVALUE.
		if(GlobalClass.textSizeMode.equalsIgnoreCase("small")){

			arabicSizes=GlobalClass.arabicSizesSmall;
			englishSizes=GlobalClass.englishSizesSmall;
		} 
		else if(GlobalClass.textSizeMode.equalsIgnoreCase("large")){
			arabicSizes=GlobalClass.arabicSizesLarge;
			englishSizes=GlobalClass.englishSizesLarge;
		}
		else{
			arabicSizes=GlobalClass.arabicSizesDefault;
			englishSizes=GlobalClass.englishSizesDefault;
		}

		suraNameView = (TextView) findViewById(R.id.txtSuraName);
		verseListView = (ListView) findViewById(R.id.listView1);  
		playButton = (ImageView) findViewById(R.id.imagePlay);
		stopButton = (ImageView) findViewById(R.id.img_stop);
		nextButton = (ImageView) findViewById(R.id.btnNextSurah);
		backButton = (ImageView) findViewById(R.id.btnBackSurah);
		stopButton.setEnabled(false);
		stopButton.setImageResource(R.drawable.stop_hover);
		verseListView.setOnItemClickListener(new SurahItemClickListener(this)); 
	}
	/**
	 * Each key must be present in its map, because unboxing a missing Boolean or Integer throws
	 * NullPointerException; SEEKVALUE must be a valid index into both size tables, and BGCOLOR
	 * must be parseable by Color.parseColor.
	 */
	private void applyPreferences() {

		HashMap<String, Boolean> checkBoolHolder=preferences.getBoolSettings();
		HashMap<String, Integer> seekbarValue=preferences.getIntSettings(); 
		HashMap<String, String> colorText=preferences.getStringSettings();
		GlobalClass.showTranslation = checkBoolHolder.get("TRANS");
		GlobalClass.showTransliteration = checkBoolHolder.get("TRANSLITRATION");

		GlobalClass.defaultSizeIndex = seekbarValue.get("SEEKVALUE");
		GlobalClass.defaultArabicSize= arabicSizes[GlobalClass.defaultSizeIndex];
		GlobalClass.defaultEnglishSize =englishSizes[GlobalClass.defaultSizeIndex];


		GlobalClass.textColor = colorText.get("TEXTCOLOR");
		GlobalClass.bgColor = colorText.get("BGCOLOR");
		verseListView.setBackgroundColor(Color.parseColor(GlobalClass.bgColor));
		// verseAdapter must already exist, which is why onCreate runs onReciterChanged (via
		// loadVerses) first.
		verseAdapter.notifyDataSetChanged();
	
	}
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.surah_play_activity);
		// These fields are static and keep values from an earlier instance, so they are reset
		// before any surah loads.
		autoScroll=false;
		currentVerse=0;
		verseIndex=0;


		telephonyManager =  (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if(telephonyManager != null) {
			// Unregistered with LISTEN_NONE in onDestroy.
			telephonyManager.listen(phoneStateListener,  PhoneStateListener.LISTEN_CALL_STATE);
		}
		initAds();
		initViews(); 
		onReciterChanged();
		applyPreferences();
	}

	/**
	 * Progress updates stop on every pause, but the player is paused only when leaving for
	 * settings; any other pause leaves audio running.
	 */
	protected void onPause() { 
		super.onPause();

		if(!((GlobalClass)getApplication()).adsRemoved)
			adHelper.pause();

		handler.removeCallbacks(progressRunnable);
		if(returningFromSettings){ 
			if(mediaPlayer != null){
				if(mediaPlayer.isPlaying()){ 
					mediaPlayer.pause();
					paused = true;  
					// Remembers the reciter so that onReciterChanged keeps this paused player
					// unless the setting changed.
					lastReciter = reciter;  
				}
			}
		}

	}

	/**
	 * After settings, the play icon is shown whether or not audio was playing; applyPreferences
	 * then runs on the current adapter before onReciterChanged may replace it.
	 */
	protected void onResume() {
		super.onResume();

		if(returningFromSettings){

			returningFromSettings = false; 
			if(mediaPlayer != null){ 
				paused = true;
				playButton.setImageResource(R.drawable.back_play_icon);
				stopButton.setEnabled(true);
				stopButton.setImageResource(R.drawable.back_stop_icon);
			}
			applyPreferences();
			onReciterChanged();
		}
		// Resumes highlight updates for audio that kept playing through a pause other than
		// settings.
		if(mediaPlayer != null){ 
			if(mediaPlayer.isPlaying()){ 
				handler.postDelayed(progressRunnable, 0);
			}

		} 



		if(((GlobalClass)getApplication()).adsRemoved){
			adImage.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);
		}
		else{
			adHelper.resume();
		}

	}

	/**
	 * Releases the player and stops phone state callbacks, so neither outlives the activity.
	 */
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(progressRunnable); 

		if(!((GlobalClass)getApplication()).adsRemoved)
			adHelper.destroy();
		if(mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if(telephonyManager != null) {
			telephonyManager.listen(phoneStateListener,  PhoneStateListener.LISTEN_NONE);
		}

	}

	public void setting_click(View view){ 

		returningFromSettings= true;
		Intent settingsIntent = new Intent(this, Setting_Activity.class);

		startActivity(settingsIntent);

	}
	/**
	 * With a reciter other than 1 the old player is released and none is created, so mediaPlayer
	 * stays null and play_audio only toggles icons.
	 */
	public void onReciterChanged() { 
		readyToPlay = true;
		reciter =  preferences.getIntSettings().get("RECITER");
		// reload the surah only when the reciter changed since the player was paused
		if(lastReciter != reciter){  
			// The paused player is replaced, so no reciter is recorded for it any more.
			lastReciter=0;
			currentVerse=0;
			verseIndex=0;
			autoScroll=false;
			playButton.setImageResource(R.drawable.back_play_icon);
			stopButton.setEnabled(false);
			stopButton.setImageResource(R.drawable.stop_hover);
			if(mediaPlayer != null){
				if(mediaPlayer.isPlaying()){ 
					mediaPlayer.stop();
				} 
				mediaPlayer.release();
				mediaPlayer = null;
			} 

			// Case 1 disables the back button and case 5 disables next; any other index leaves the
			// old verses and a null player.
			switch (GlobalClass.surahIndex) {
			case 1:
				suraNameView.setText(R.string.yasin);
				backButton.setEnabled(false);
				backButton.setImageResource(R.drawable.back_surah_hover); 
				loadVerses(36);
				verseCount=83;
				if(reciter == 1){
					mediaPlayer = MediaPlayer.create(SurahPlayActivity.this, R.raw.al_afasay_yasin);
					mediaPlayer.setOnCompletionListener(this);
					currentOffsets=surahOffsetsHolder.yasinOffsets;
				}

				break; 
			case 2:
				suraNameView.setText(R.string.rahman); 
				loadVerses(55);
				verseCount=78;
				if(reciter == 1){ 
					mediaPlayer = MediaPlayer.create(SurahPlayActivity.this, R.raw.rahman_afasey);
					mediaPlayer.setOnCompletionListener(this);
					currentOffsets=surahOffsetsHolder.rahmanOffsets;
				}   

				break;
			case 3:
				suraNameView.setText(R.string.mulk); 
				loadVerses(67);
				verseCount=30;
				if(reciter == 1){ 
					mediaPlayer = MediaPlayer.create(SurahPlayActivity.this, R.raw.mulk_afasay);
					mediaPlayer.setOnCompletionListener(this);
					currentOffsets=surahOffsetsHolder.mulkOffsets;
				}   
				break;
			case 4:
				suraNameView.setText(R.string.waqiyah); 
				loadVerses(56);
				verseCount=96;
				if(reciter == 1){ 
					mediaPlayer = MediaPlayer.create(SurahPlayActivity.this, R.raw.waqiyah_afasey);
					mediaPlayer.setOnCompletionListener(this);
					currentOffsets=surahOffsetsHolder.waqiyahOffsets;
				} 
				break;
			case 5:
				suraNameView.setText(R.string.kahf); 
				nextButton.setEnabled(false);
				nextButton.setImageResource(R.drawable.next_surah_hover);
				loadVerses(18);
				verseCount=110;
				if(reciter == 1){ 
					mediaPlayer = MediaPlayer.create(SurahPlayActivity.this, R.raw.kahf_afasy);
					mediaPlayer.setOnCompletionListener(this);
					currentOffsets=surahOffsetsHolder.kahfOffsets;
				} 
				break;
			}
		}
	}

	/**
	 * Uses the mediaPlayer field rather than mp; after rewinding, highlightCurrentVerse runs with
	 * verseIndex 0 and may highlight the first ayah and post progressRunnable again.
	 */
	public void onCompletion(MediaPlayer mp) { 
		handler.removeCallbacks(progressRunnable); 
		readyToPlay = true;
		currentVerse = 0;
		verseIndex = 0;
		autoScroll=false;
		mediaPlayer.pause();
		paused=true;
		mediaPlayer.seekTo(0);
		highlightCurrentVerse();
		verseAdapter.notifyDataSetChanged();

		playButton.setImageResource(R.drawable.back_play_icon);
		stopButton.setEnabled(false);
		stopButton.setImageResource(R.drawable.stop_hover);
		Log.e("Audio :", "complete");
		verseListView.setSelection(0);
	}

	/**
	 * The same reload as onReciterChanged, but unconditional; it uses the reciter field as it
	 * stands and does not read settings again.
	 */
	private void loadSurah() { 

		currentVerse=0;
		verseIndex=0;
		autoScroll=false;
		playButton.setImageResource(R.drawable.back_play_icon);
		stopButton.setEnabled(false);
		stopButton.setImageResource(R.drawable.stop_hover);
		if(mediaPlayer != null){
			if(mediaPlayer.isPlaying()){ 
				mediaPlayer.stop();
			} 
			mediaPlayer.release();
			mediaPlayer = null;
		} 
		switch (GlobalClass.surahIndex) {
		case 1:
			suraNameView.setText(R.string.yasin);
			backButton.setEnabled(false);
			backButton.setImageResource(R.drawable.back_surah_hover); 
			loadVerses(36);
			verseCount=83;
			if(reciter == 1){
				mediaPlayer = MediaPlayer.create(SurahPlayActivity.this, R.raw.al_afasay_yasin);
				mediaPlayer.setOnCompletionListener(this);
				currentOffsets=surahOffsetsHolder.yasinOffsets;
			}
			break; 
		case 2:
			suraNameView.setText(R.string.rahman); 
			loadVerses(55);
			verseCount=78;
			if(reciter == 1){ 
				mediaPlayer = MediaPlayer.create(SurahPlayActivity.this, R.raw.rahman_afasey);
				mediaPlayer.setOnCompletionListener(this);
				currentOffsets=surahOffsetsHolder.rahmanOffsets;
			}  
			break;
		case 3:
			suraNameView.setText(R.string.mulk); 
			loadVerses(67);
			verseCount=30;
			if(reciter == 1){ 
				mediaPlayer = MediaPlayer.create(SurahPlayActivity.this, R.raw.mulk_afasay);
				mediaPlayer.setOnCompletionListener(this);
				currentOffsets=surahOffsetsHolder.mulkOffsets;
			}   
			break;
		case 4:
			suraNameView.setText(R.string.waqiyah); 
			loadVerses(56);
			verseCount=96;
			if(reciter == 1){ 
				mediaPlayer = MediaPlayer.create(SurahPlayActivity.this, R.raw.waqiyah_afasey);
				mediaPlayer.setOnCompletionListener(this);
				currentOffsets=surahOffsetsHolder.waqiyahOffsets;
			} 
			break;
		case 5:
			suraNameView.setText(R.string.kahf); 
			nextButton.setEnabled(false);
			nextButton.setImageResource(R.drawable.next_surah_hover);
			loadVerses(18);
			verseCount=110;
			if(reciter == 1){ 
				mediaPlayer = MediaPlayer.create(SurahPlayActivity.this, R.raw.kahf_afasy);
				mediaPlayer.setOnCompletionListener(this);
				currentOffsets=surahOffsetsHolder.kahfOffsets;
			} 
			break;
		}
	}


	/**
	 * Each parser is closed before the field is reused for the next resource, and each read
	 * receives a per-language text string with the sura number.
	 */
	public void loadVerses(int suraNumber) {
		//Get verses in Arabic
		xmlParser = getResources().getXml(R.xml.quran_simple);
		arabicVerses = SuraXmlParser.readSuraAyas(this, xmlParser, suraNumber,
				"\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650");
		xmlParser.close();

		//Get verses in English translation
		xmlParser = getResources().getXml(R.xml.ensahih);
		translations = TrimmedSuraXmlParser.readSuraAyasTrimmed(this, xmlParser, suraNumber,"In the name of Allah, the Entirely Merciful, the Especially Merciful.");
		xmlParser.close();

		//Get verses in English transliteration
		xmlParser = getResources().getXml(R.xml.entransliteration);
		transliterations = SuraXmlParser.readSuraAyas(this, xmlParser, suraNumber,"Bismi Allahi arrahmani arraheem");
		xmlParser.close();

		//Fill the verse list view as well 
		verseAdapter = new AyahListAdapter(this, arabicVerses, translations, transliterations);
		verseListView.setAdapter(verseAdapter);
	}



	/**
	 * Example: the first press starts audio and sets readyToPlay false, and the second press
	 * pauses and sets it back to true; with no player, each press takes the else branch.
	 */
	public void play_audio(View view) {
		autoScroll=true;
		if(readyToPlay && mediaPlayer!=null){ 
			stopButton.setEnabled(true);
			stopButton.setImageResource(R.drawable.back_stop_icon);
			mediaPlayer.start();
			paused = false;
			verseAdapter.notifyDataSetChanged();
			if (autoScroll) {
				// Scrolls to the ayah last highlighted, which is one before the next awaited
				// index.
				verseListView.setSelection(verseIndex - 1);
			}
			playButton.setImageResource(R.drawable.back_pause_icon);
			stopButton.setEnabled(true);
			stopButton.setImageResource(R.drawable.back_stop_icon);
			readyToPlay=false;
			handler.removeCallbacks(progressRunnable);
			handler.postDelayed(progressRunnable, 0);

		}
		else{
			playButton.setImageResource(R.drawable.back_play_icon);
			stopButton.setEnabled(true);
			stopButton.setImageResource(R.drawable.back_stop_icon);
			if(mediaPlayer!=null){
			mediaPlayer.pause();
			paused = true;
			}
			readyToPlay = true;
			handler.removeCallbacks(progressRunnable); 
		} 
	}


	// moves the highlight on once playback passes the start offset of the next ayah
	final void highlightCurrentVerse() {
		// verseIndex must stay below currentOffsets.length; example: at position 12000 with
		// currentOffsets[3] = 11500, currentVerse becomes 3 and verseIndex becomes 4, and the
		// immediate repost lets further passed offsets catch up one per call.
		if (mediaPlayer.getCurrentPosition() >= currentOffsets[verseIndex]) {
			currentVerse = verseIndex;
			handler.postDelayed(progressRunnable, 0);
			verseAdapter.notifyDataSetChanged();
			if (autoScroll) {
				verseListView.setSelection(verseIndex);
			}
			verseIndex++;
		}
	}
	 

	/**
	 * Only acts on a player that is playing or marked paused; the verse counters are reset by
	 * callers, not here.
	 */
	private void resetPlayback() {   
		// Without a player (a reciter without audio) there is nothing to reset.
		if(mediaPlayer!=null && (paused || mediaPlayer.isPlaying())){
			mediaPlayer.pause();
			paused = true;
			mediaPlayer.seekTo(0);
			readyToPlay = true;
			verseAdapter.notifyDataSetChanged();
			handler.removeCallbacks(progressRunnable);
			playButton.setImageResource(R.drawable.back_play_icon);
			stopButton.setEnabled(false);
			stopButton.setImageResource(R.drawable.stop_hover);
		}
	}

	/**
	 * Counters are cleared before resetPlayback so the rewound player restarts highlighting from
	 * the first ayah.
	 */
	public void stopAudio(View view) { 
		autoScroll=false;  
		currentVerse=0;
		verseIndex=0;
		resetPlayback();
	}

	/**
	 * Example: next from 5 makes the index 6, sets the buttons, then drops back to 5 without
	 * reloading; next from 4 gives 5, disables next and reloads.
	 */
	public void switchSurah(View view) {
		switch (view.getId()) {
		case R.id.btnNextSurah: 
			GlobalClass.surahIndex++;
			if(GlobalClass.surahIndex == 5 || GlobalClass.surahIndex==6){
				backButton.setEnabled(true);
				backButton.setImageResource(R.drawable.back_btn_back_surah);
				nextButton.setEnabled(false);
				nextButton.setImageResource(R.drawable.next_surah_hover);
			}
			if(GlobalClass.surahIndex <1 ||GlobalClass.surahIndex > 5)
				GlobalClass.surahIndex--;
			else{ 
				autoScroll=false; 
				currentVerse=0;
				verseIndex=0;
				backButton.setEnabled(true);
				backButton.setImageResource(R.drawable.back_btn_back_surah);
				resetPlayback();
				loadSurah();
				applyPreferences();
			} 
			break;
		case R.id.btnBackSurah:
			GlobalClass.surahIndex--;
			// Example: back from 2 gives 1, which disables back and reloads; back from 1 gives 0,
			// which is restored to 1 without reloading.
			if(GlobalClass.surahIndex == 1 || GlobalClass.surahIndex==0){
				backButton.setEnabled(false);
				backButton.setImageResource(R.drawable.back_surah_hover);
				nextButton.setEnabled(true);
				nextButton.setImageResource(R.drawable.back_btn_next_surah);

			}
			if(GlobalClass.surahIndex<1 ||GlobalClass.surahIndex > 5)
				GlobalClass.surahIndex++;
			else{  
				autoScroll=false; 
				currentVerse=0;
				verseIndex=0;
				// Clearing paused means resetPlayback acts only if the player is actually playing,
				// unlike the next branch.
				paused=false;
				resetPlayback();
				loadSurah();
				applyPreferences();
				nextButton.setEnabled(true);
				nextButton.setImageResource(R.drawable.back_btn_next_surah);
			} 
			break;
		}
	}

	/**
	 * Ok hands the typed number to AyahJumpDialogListener, and Cancel passes the field to
	 * KeyboardDismissListener; the soft keyboard is forced open after the dialog shows so the
	 * field can be typed into at once.
	 */
	public void openGoTo(View view){ 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Go To Ayah");
		builder.setMessage("Enter Ayah No : Range From 0 To "+verseCount);

		final EditText ayahInput = new EditText(this);
		ayahInput.setInputType(InputType.TYPE_CLASS_NUMBER);

		builder.setView(ayahInput);

		builder.setPositiveButton("Ok", new AyahJumpDialogListener(this, ayahInput));
		builder.setNegativeButton("Cancel", new KeyboardDismissListener(this,ayahInput));

		builder.show();
		ayahInput.requestFocus();
		((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

	}




}
