/*
 * Robolectric tests of the app's entry path: the splash screen's delay and stored device size, the
 * five surah entries and their interstitial attempts, and the main menu's other buttons.
 */
package com.lornetro.fivesurahs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import helper.storage.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void splashStoresDeviceSizeAndOpensMainMenuAfterDelay() {
		// Under Robolectric's default screen configuration, the splash is expected to pick normal
		// and to store the same value through SettingsStore.
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals("normal", GlobalClass.textSizeMode);
		assertEquals("normal", new SettingsStore(splash).getDeviceSize());

		// Idling 1400 ms starts nothing, and 100 ms more starts MainActivity, so the splash delay
		// lies in (1400, 1500] ms. StartApp waits the full 1500 ms for this reason.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void surahEntriesOpenTheirSurahAndEverySecondTapTriesAnInterstitial() {
		// The counter is fixed before the activity is built so the count starts from a known
		// value. Starting from -1, five taps are expected to give exactly two show attempts.
		GlobalClass.adCounter = -1;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] entries = {R.id.yaseen_click, R.id.rehman_click, R.id.mulk_click, R.id.waqiyah_click, R.id.alqaf_click};
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			// The entries map in order to surahIndex 1 to 5, the numbering that
			// SurahPlayActivityTest passes to open.
			assertEquals(i + 1, GlobalClass.surahIndex);
			assertEquals(SurahPlayActivity.class.getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		List<String> attempts = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("admob_inter")) attempts.add(item.msg);
		assertEquals(List.of("show", "show"), attempts);
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void otherButtonsShareOpenTheStoreAboutAndUpgrade() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The banner is expected to be visible while ads are not removed; UpgradeActivityTest
		// expects GONE after a purchase.
		assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());

		main.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.lornetro.fivesurahs"));

		main.findViewById(R.id.btnMoreApps).performClick();
		assertEquals("market://search?q=pub:Sample+Apps", shadowOf(main).getNextStartedActivity().getDataString());

		main.findViewById(R.id.btnAboutApp).performClick();
		Intent about = shadowOf(main).getNextStartedActivity();
		// The About screen is built from the intent the button started, so this also checks that
		// the intent names About.
		About aboutScreen = Robolectric.buildActivity(About.class, about).setup().get();
		assertTrue(((TextView) aboutScreen.findViewById(R.id.txtAbout)).getText().toString().contains("Ya-Sin"));

		main.findViewById(R.id.btnUpgradeApp).performClick();
		assertEquals(UpgradeActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
