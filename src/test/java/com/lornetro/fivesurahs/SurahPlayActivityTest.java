/*
 * Robolectric tests of the surah reading screen. They cover the verse list, recitation with verse
 * highlighting, moving between surahs, jumping to an ayah by dialog or by tap, pausing for phone
 * calls, and Arabic text on an old SDK level. Each test opens the screen through open, which sets
 * GlobalClass.surahIndex first. Playback is driven with play.
 */
package com.lornetro.fivesurahs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SurahPlayActivityTest {
	/**
	 * The length in ms of every media source, given to ShadowMediaPlayer in setUp. The
	 * end-of-track test plays it in twentieths of 55,000 ms each.
	 */
	static final int DURATION = 1_100_000;

	@Before
	public void setUp() {
		// textSizeMode is static and the splash sets it, so it is fixed to normal before each
		// screen reads it.
		GlobalClass.textSizeMode = "normal";
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
	}

	static SurahPlayActivity open(int surahIndex) {
		GlobalClass.surahIndex = surahIndex;
		return Robolectric.buildActivity(SurahPlayActivity.class).setup().get();
	}

	/** Lets playback run for ms, then runs the main looper's tasks one at a time. */
	static void play(long ms, int tasks) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		// Advancing the clock alone runs nothing. tasks is an upper bound on how many posted
		// callbacks run and see the new playback position.
		for (int i = 0; i < tasks; i++) shadowOf(Looper.getMainLooper()).runOneTask();
	}

	static View row(SurahPlayActivity screen, int position) {
		return screen.verseAdapter.getView(position, null, screen.verseListView);
	}

	@Test
	public void readListsBasmalaAndEveryAyahInTheSavedSettings() {
		SurahPlayActivity screen = open(1);
		assertEquals("Surah Ya-Sin", ((TextView) screen.findViewById(R.id.txtSuraName)).getText().toString());
		// There are 84 rows: row 0 for the basmala and rows 1 to 83 for the ayahs, matching the
		// 0-83 range that the go-to dialog accepts.
		assertEquals(84, screen.verseAdapter.getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());

		View first = row(screen, 1);
		assertEquals("\u064a\u0633\u0653", ((TextView) first.findViewById(R.id.text_ayah)).getText().toString());
		TextView translation = first.findViewById(R.id.text_translation);
		assertEquals("Ya, Seen", translation.getText().toString());
		assertEquals(View.VISIBLE, translation.getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.text_transliteration).getVisibility());
		// With nothing saved, the seek value is SettingsStore's default of 2, so the text uses
		// index 2 of the Arabic size table.
		assertEquals(GlobalClass.arabicSizesDefault[2], ((TextView) first.findViewById(R.id.text_ayah)).getTextSize(), 0);
		assertEquals(View.GONE, row(screen, 0).findViewById(R.id.layout_ayah_no).getVisibility());
	}

	@Test
	public void recitationHighlightsEachAyahAsPlaybackPassesItAndRewindsAtTheEnd() {
		SurahPlayActivity screen = open(1);
		screen.findViewById(R.id.imagePlay).performClick();
		assertTrue(screen.mediaPlayer.isPlaying());

		// 12 s of playback with up to 20 tasks run is expected to reach ayah 2. Only the current
		// row gets the highlight colour, and the row before it has no background.
		play(12000, 20);
		assertEquals(2, SurahPlayActivity.currentVerse);
		assertEquals(Color.parseColor("#a2b2c2"), ((ColorDrawable) row(screen, 2).getBackground()).getColor());
		assertNull(row(screen, 1).getBackground());

		screen.findViewById(R.id.imagePlay).performClick();
		assertFalse(screen.mediaPlayer.isPlaying());
		screen.findViewById(R.id.img_stop).performClick();
		// Stop is expected to rewind to position 0 and verse 0 and to disable itself until
		// playback starts again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, SurahPlayActivity.currentVerse);
		assertEquals(0, screen.mediaPlayer.getCurrentPosition());
		assertFalse(screen.findViewById(R.id.img_stop).isEnabled());

		screen.findViewById(R.id.imagePlay).performClick();
		// Each step plays 55,000 ms with up to 200 tasks, so the 1,100,000 ms track ends within 20
		// steps. The cap of 50 steps only ends a run that never finishes. At the end, the screen
		// is expected to rewind as Stop does.
		for (int i = 0; i < 50 && screen.mediaPlayer.isPlaying(); i++) play(DURATION / 20, 200);
		assertFalse(screen.mediaPlayer.isPlaying());
		assertEquals(0, screen.mediaPlayer.getCurrentPosition());
		assertEquals(0, SurahPlayActivity.currentVerse);
	}

	@Test
	public void nextAndPreviousSurahDisableTheEndButtons() {
		SurahPlayActivity screen = open(1);
		View back = screen.findViewById(R.id.btnBackSurah), next = screen.findViewById(R.id.btnNextSurah);
		assertFalse(back.isEnabled());
		// performClick delivers the click even to a disabled view, so the index staying at 1 shows
		// that the screen itself refuses to go below surah 1.
		back.performClick();
		assertEquals(1, GlobalClass.surahIndex);

		for (int i = 2; i <= 5; i++) {
			next.performClick();
			assertEquals(i, GlobalClass.surahIndex);
			assertTrue(back.isEnabled());
		}
		// Surah 5 has 111 rows and surah 4 has 97, so the row counts also show that the list is
		// rebuilt on each change.
		assertEquals(111, screen.verseAdapter.getCount());
		assertFalse(next.isEnabled());
		next.performClick();
		assertEquals(5, GlobalClass.surahIndex);

		back.performClick();
		assertEquals(4, GlobalClass.surahIndex);
		assertEquals(97, screen.verseAdapter.getCount());
		assertTrue(next.isEnabled());
	}

	/**
	 * Returns the text of the latest toast, or null if no toast has been shown in this test yet. A
	 * null result means the number was accepted.
	 */
	static String goTo(SurahPlayActivity screen, String number) {
		screen.findViewById(R.id.btnGoTo).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(number);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void goToAyahMovesPlaybackAndRejectsOutOfRangeOrMissingNumbers() {
		SurahPlayActivity screen = open(1);
		assertNull(goTo(screen, "5"));
		assertEquals(5, SurahPlayActivity.currentVerse);
		assertEquals(SurahOffsets.yasinOffsets[5], screen.mediaPlayer.getCurrentPosition());

		// 84 is one past the last row, and the empty text is not a number; neither of them moves
		// the current verse.
		assertEquals("Enter Value Between 0-83", goTo(screen, "84"));
		assertEquals("Invalid Input", goTo(screen, ""));
		assertEquals(5, SurahPlayActivity.currentVerse);
	}

	@Test
	public void tappingAnAyahSeeksToIt() {
		SurahPlayActivity screen = open(3);
		// Clicks position 10 with id 10. Surah 3 uses mulkOffsets, in the same order as the main
		// menu's entries.
		screen.verseListView.performItemClick(null, 10, 10);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, SurahPlayActivity.currentVerse);
		assertEquals(SurahOffsets.mulkOffsets[10], screen.mediaPlayer.getCurrentPosition());
	}

	@Test
	public void callPausesPlaybackAndIdleResumesOnlyWhatTheCallPaused() {
		SurahPlayActivity screen = open(2);
		TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
		screen.findViewById(R.id.imagePlay).performClick();

		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(screen.mediaPlayer.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(screen.mediaPlayer.isPlaying());

		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(screen.mediaPlayer.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(screen.mediaPlayer.isPlaying());

		screen.findViewById(R.id.imagePlay).performClick();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(screen.mediaPlayer.isPlaying());
	}

	@Test
	public void oldAndroidGetsArabicInPresentationForms() {
		int sdk = Build.VERSION.SDK_INT;
		// SDK 13 is set through reflection and restored in finally, because Build.VERSION is
		// static and later tests in the same run would otherwise see 13.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 13);
		try {
			SurahPlayActivity screen = open(1);
			ArrayList<String> ayahs = SuraXmlParser.readSuraAyas(screen,
					screen.getResources().getXml(R.xml.quran_simple), 36, "");
			assertEquals(84, ayahs.size());
			String ayah = ayahs.get(2);
			// Ayah 2 must contain characters of the Arabic Presentation Forms-B block (U+FE70 to
			// U+FEFF) and no basic Arabic letters (U+0622 to U+064A).
			assertTrue(ayah, ayah.chars().anyMatch(letter -> letter >= 0xFE70 && letter <= 0xFEFF));
			assertTrue(ayah, ayah.chars().noneMatch(letter -> letter >= 0x0622 && letter <= 0x064A));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}
}
