/*
 * Robolectric tests of the upgrade screen's billing path, from the inventory query at setup to the
 * result of the purchase flow. They check whether ads end up removed and whether the purchase is
 * stored.
 */
package com.lornetro.fivesurahs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.vending.billing.StoreBillingService;

import helper.storage.PurchaseChecker;
import lib.billing.util.BillingResult;
import lib.billing.util.PurchaseInventory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

	private static boolean logged(String text) {
		// Matches by substring because the screen adds a prefix such as "Error purchasing: " to
		// the BillingResult text it logs.
		return ShadowLog.getLogsForTag("6 Kalma Guide").stream().anyMatch(item -> item.msg.contains(text));
	}

	/** Taps Upgrade and hands the store's purchase screen's answer back to the activity. */
	private static void purchase(UpgradeActivity upgrade, Intent answer) {
		upgrade.findViewById(R.id.btnUpgrade).performClick();
		ShadowActivity.IntentForResult buy = shadowOf(upgrade).getNextStartedActivityForResult();
		assertEquals(10001, buy.requestCode);
		assertEquals("unlock_sku", buy.intent.getStringExtra("sku"));
		// With no answer given, StoreBillingService.answer replies with response 1, which
		// BillingHelper reports as "Purchase not made."
		shadowOf(upgrade).receiveResult(buy.intent, Activity.RESULT_OK,
				answer != null ? answer : StoreBillingService.answer(buy.intent));
	}

	@Test
	public void unpaidPurchaseClosesTheScreenWithTheErrorLogged() {
		UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
		// Nothing is owned, so the query succeeds and the screen stays open for the upgrade.
		assertTrue(logged("Query inventory was successful."));
		assertFalse(upgrade.isFinishing());

		purchase(upgrade, null);
		assertTrue(upgrade.isFinishing());
		assertTrue(logged("Error purchasing: Purchase not made."));
		assertFalse(((GlobalClass) upgrade.getApplication()).adsRemoved);
		assertFalse(new PurchaseChecker(upgrade).isPurchased());
	}

	@Test
	public void purchasesWhoseSignatureFailsAreNeitherOwnedNorBought() {
		// own makes the inventory list unlock_sku, but with an empty signature that
		// verifiedPurchase rejects. So the screen stays open and subscribed stays false.
		StoreBillingService.own("unlock_sku");
		UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
		assertFalse(upgrade.isFinishing());
		assertFalse(upgrade.subscribed);

		// A paid answer whose signature does not verify reaches the listener as
		// VERIFICATION_FAILED, so the ads stay.
		purchase(upgrade, new Intent().putExtra(StoreBillingService.RESPONSE_CODE, 0)
				.putExtra(StoreBillingService.PURCHASE_DATA, "{\"productId\":\"unlock_sku\"}")
				.putExtra(StoreBillingService.SIGNATURE, "c2lnbmF0dXJl"));
		assertTrue(logged("Error purchasing: Signature verification failed."));
		assertFalse(((GlobalClass) upgrade.getApplication()).adsRemoved);
	}

	@Test
	public void verifiedPurchaseRemovesTheAdsForGood() throws Exception {
		UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
		GlobalClass app = (GlobalClass) upgrade.getApplication();
		// Calls the listener directly with a successful result, because no answer from
		// StoreBillingService here carries a signature that verifies.
		upgrade.purchaseListener.a(new BillingResult(0, "Purchase successful."),
				new PurchaseInventory("{\"productId\":\"unlock_sku\"}"));
		assertTrue(upgrade.isFinishing());
		assertTrue(app.adsRemoved);
		assertNull(GlobalClass.interstitialAd);

		app.adsRemoved = false;
		// The flag is cleared and the application's onCreate is run again. The test expects
		// adsRemoved to come back from what the purchase stored, and MainActivity then to hide its
		// banner.
		app.onCreate();
		assertTrue(app.adsRemoved);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
	}
}
