/*
 * Robolectric tests that go from the surah screen to the settings screen and back. They check that
 * saved settings, a reset and a reciter change take effect on the surah screen's rows, colours and
 * player.
 */
package com.lornetro.fivesurahs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void setUp() {
		GlobalClass.textSizeMode = "normal";
		// Gives every media source a length of 1,100,000 ms with no preparation delay, so the
		// surah screen's player can be given a source and prepared without waiting.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1_100_000, 0));
	}

	/** Opens the settings from the surah screen, makes the change there, taps button and comes back. */
	private static SurahPlayActivity changeSettings(ActivityController<SurahPlayActivity> surah,
			Consumer<Setting_Activity> change, int button) {
		// The Settings button is expected to start Setting_Activity, and that intent is then built
		// into a real activity. Meanwhile the surah screen is paused and stopped, as Android does
		// when another screen covers it.
		surah.get().findViewById(R.id.btnSettings).performClick();
		Intent intent = shadowOf(surah.get()).getNextStartedActivity();
		surah.pause().stop();
		Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class, intent).setup().get();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.adView).getVisibility());
		change.accept(settings);
		settings.findViewById(button).performClick();
		assertTrue(settings.isFinishing());
		// Restarting and resuming the same controller runs the surah screen's return path, which
		// is where the tests expect the new settings to appear.
		return surah.restart().resume().get();
	}

	private static TextView rowText(SurahPlayActivity screen, int id) {
		// Row 1 is the first ayah; row 0 is the basmala row, which has no ayah number.
		return screen.verseAdapter.getView(1, null, screen.verseListView).findViewById(id);
	}

	@Test
	public void savedSettingsApplyOnTheSurahAndResetRestoresTheDefaults() {
		GlobalClass.surahIndex = 1;
		ActivityController<SurahPlayActivity> surah = Robolectric.buildActivity(SurahPlayActivity.class).setup();

		SurahPlayActivity screen = changeSettings(surah, settings -> {
			settings.findViewById(R.id.img_tran_chk).performClick();
			settings.findViewById(R.id.img_translitraton_chk).performClick();
			((SeekBar) settings.findViewById(R.id.seekBar1)).setProgress(5);
			// Seek value 5 is expected to select index 5 of both size tables, on the preview here
			// and on the surah rows after saving.
			assertEquals(GlobalClass.arabicSizesDefault[5], ((TextView) settings.findViewById(R.id.txtArabic)).getTextSize(), 0);
			settings.findViewById(R.id.btnBg3).performClick();
			settings.findViewById(R.id.btnText2).performClick();
		}, R.id.btnSave);
		// Each checkbox tap flips its default from SettingsStore, so translation (default on) is
		// now hidden and transliteration (default off) is now shown.
		assertEquals(View.GONE, rowText(screen, R.id.text_translation).getVisibility());
		TextView transliteration = rowText(screen, R.id.text_transliteration);
		assertEquals(View.VISIBLE, transliteration.getVisibility());
		assertEquals("Yaseen", transliteration.getText().toString());
		assertEquals(GlobalClass.englishSizesDefault[5], transliteration.getTextSize(), 0);
		assertEquals(GlobalClass.arabicSizesDefault[5], rowText(screen, R.id.text_ayah).getTextSize(), 0);
		assertEquals(Color.parseColor("#09355f"), rowText(screen, R.id.text_ayah).getCurrentTextColor());
		assertEquals(Color.parseColor("#f7ede4"), ((ColorDrawable) screen.verseListView.getBackground()).getColor());

		// An empty change followed by Reset is expected to bring back SettingsStore's defaults:
		// seek 2, black text, background #e9eef1, translation on and transliteration off.
		screen = changeSettings(surah, settings -> {}, R.id.btnReset);
		assertEquals(View.VISIBLE, rowText(screen, R.id.text_translation).getVisibility());
		assertEquals(View.GONE, rowText(screen, R.id.text_transliteration).getVisibility());
		assertEquals(GlobalClass.arabicSizesDefault[2], rowText(screen, R.id.text_ayah).getTextSize(), 0);
		assertEquals(Color.BLACK, rowText(screen, R.id.text_ayah).getCurrentTextColor());
		assertEquals(Color.parseColor("#e9eef1"), ((ColorDrawable) screen.verseListView.getBackground()).getColor());
	}

	@Test
	public void aReciterWithoutAudioKeepsTheSurahUsableAndSwitchingBackLoadsTheAudio() {
		GlobalClass.surahIndex = 1;
		ActivityController<SurahPlayActivity> surah = Robolectric.buildActivity(SurahPlayActivity.class).setup();
		surah.get().findViewById(R.id.imagePlay).performClick();

		// fontStyle 2 is expected to leave the surah screen without a MediaPlayer. Stop and go-to
		// still work, and go-to shows no toast.
		SurahPlayActivity screen = changeSettings(surah, settings -> settings.fontStyle = 2, R.id.btnSave);
		assertNull(screen.mediaPlayer);
		screen.findViewById(R.id.img_stop).performClick();
		assertNull(SurahPlayActivityTest.goTo(screen, "5"));
		assertEquals(5, SurahPlayActivity.currentVerse);

		screen = changeSettings(surah, settings -> {
			settings.fontStyle = 1;
			settings.findViewById(R.id.btnBg3).performClick();
		}, R.id.btnSave);
		// Setting fontStyle back to 1 creates the player again, and the background saved in the
		// same step still applies.
		assertNotNull(screen.mediaPlayer);
		assertEquals(Color.parseColor("#f7ede4"), ((ColorDrawable) screen.verseListView.getBackground()).getColor());
		screen.findViewById(R.id.imagePlay).performClick();
		assertTrue(screen.mediaPlayer.isPlaying());
	}
}
