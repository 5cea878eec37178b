package com.android.vending.billing;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Stand-in for the store's billing service, which cannot be had here. Billing is supported, nothing
 * is owned and every purchase is answered unpaid. Only a test's own call to own() makes it own a
 * sku, and even then its purchases carry no signature that any key verifies.
 */
public final class StoreBillingService {
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String SIGNATURE = "INAPP_DATA_SIGNATURE";
	/** The answer of a purchase that the user did not pay for. */
	public static final int USER_CANCELED = 1;

	private static final ArrayList<String> owned = new ArrayList<String>();

	public static boolean isBillingSupported(String packageName) {
		return true;
	}

	/** For tests only. */
	public static void own(String sku) {
		owned.add(sku);
	}

	/** The owned purchases, each as the data of its purchase with its signature. */
	public static ArrayList<Intent> getPurchases(String packageName) {
		ArrayList<Intent> purchases = new ArrayList<Intent>();
		for (String sku : owned) {
			purchases.add(new Intent().putExtra(PURCHASE_DATA, "{\"packageName\":\"" + packageName
					+ "\",\"productId\":\"" + sku + "\",\"purchaseState\":0,\"developerPayload\":\"\"}")
					.putExtra(SIGNATURE, ""));
		}
		return purchases;
	}

	/** The store's purchase screen for sku. */
	public static Intent getBuyIntent(String packageName, String sku, String payload) {
		return new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
				.putExtra("packageName", packageName).putExtra("sku", sku).putExtra("payload", payload);
	}

	/** What the purchase screen answers, with Activity.RESULT_OK: the purchase was not paid. */
	public static Intent answer(Intent buyIntent) {
		return new Intent().putExtra(RESPONSE_CODE, USER_CANCELED);
	}
}
