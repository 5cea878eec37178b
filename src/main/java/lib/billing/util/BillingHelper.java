/*
 * Wraps StoreBillingService in three steps. startSetup reports whether billing is supported, a
 * builds an Inventory of owned purchases, and launchPurchaseFlow with handleActivityResult runs
 * one purchase through an activity result. Every answer reaches the caller synchronously, as a
 * BillingResult passed to the matching listener's a method. Both owned and newly bought purchases
 * go through verifiedPurchase, so the same RSA check decides both. After dispose, all three entry
 * points return without calling their listener at all.
 */
package lib.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.StoreBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Talks to the store's billing service: setup, the owned purchases and the purchase flow. A
 * purchase counts only when its signature verifies against the public key given here.
 */
public class BillingHelper {
	public static final int OK = 0;
	static final int UNAVAILABLE = 3;
	static final int ERROR = 6;
	static final int VERIFICATION_FAILED = -1003;

	public interface SetupListener {
		void a(BillingResult result);
	}

	public interface InventoryListener {
		void a(BillingResult result, Inventory inventory);
	}

	public interface PurchaseListener {
		void a(BillingResult result, PurchaseInventory purchase);
	}

	private final Context context;
	private final String publicKey;
	private boolean disposed;
	/**
	 * requestCode and purchaseListener hold the one pending purchase flow. A new launch overwrites
	 * them, so only the latest flow's result is ever reported.
	 */
	private int requestCode;
	private PurchaseListener purchaseListener;

	public BillingHelper(Context context, String base64PublicKey) {
		this.context = context.getApplicationContext();
		publicKey = base64PublicKey;
	}

	public void startSetup(SetupListener listener) {
		if (disposed) return;
		if (StoreBillingService.isBillingSupported(context.getPackageName())) {
			listener.a(new BillingResult(OK, "Setup successful."));
		} else {
			listener.a(new BillingResult(UNAVAILABLE, "Billing is not available."));
		}
	}

	/** Queries the owned purchases; one whose signature fails is not owned. */
	public void a(InventoryListener listener) {
		if (disposed) return;
		Inventory inventory = new Inventory();
		for (Intent owned : StoreBillingService.getPurchases(context.getPackageName())) {
			PurchaseInventory purchase = verifiedPurchase(owned);
			// The map is keyed by sku, so a later owned purchase of the same sku replaces the
			// earlier one.
			if (purchase != null) inventory.purchases.put(purchase.c(), purchase);
		}
		listener.a(new BillingResult(OK, "Inventory refreshed."), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener,
			String payload) {
		if (disposed) return;
		this.requestCode = requestCode;
		purchaseListener = listener;
		activity.startActivityForResult(StoreBillingService.getBuyIntent(context.getPackageName(), sku, payload),
				requestCode);
	}

	/** Reads the store's answer to the purchase flow; false for a request that is not the flow's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Before any launch, purchaseListener is null, so every result returns false here.
		if (requestCode != this.requestCode || purchaseListener == null) return false;
		PurchaseListener listener = purchaseListener;
		// The listener is cleared before the callback, so a repeated result for the same request
		// returns false and the listener may start a new flow.
		purchaseListener = null;
		int response = data == null ? ERROR : data.getIntExtra(StoreBillingService.RESPONSE_CODE, ERROR);
		// For example, RESULT_OK with response 1 passes 1 on, and RESULT_CANCELED with response 0
		// is reported as USER_CANCELED rather than as success. Null data counts as ERROR, so
		// verifiedPurchase is never given null.
		if (resultCode != Activity.RESULT_OK || response != OK) {
			listener.a(new BillingResult(response == OK ? StoreBillingService.USER_CANCELED : response,
					"Purchase not made."), null);
			return true;
		}
		PurchaseInventory purchase = verifiedPurchase(data);
		if (purchase == null) {
			listener.a(new BillingResult(VERIFICATION_FAILED, "Signature verification failed."), null);
		} else {
			listener.a(new BillingResult(OK, "Purchase successful."), purchase);
		}
		return true;
	}

	public void dispose() {
		disposed = true;
		purchaseListener = null;
	}

	/** The purchase that data holds, or null when it cannot be read or its signature fails. */
	private PurchaseInventory verifiedPurchase(Intent data) {
		String json = data.getStringExtra(StoreBillingService.PURCHASE_DATA);
		String signature = data.getStringExtra(StoreBillingService.SIGNATURE);
		try {
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(json.getBytes("UTF-8"));
			if (verifier.verify(Base64.decode(signature, Base64.DEFAULT))) return new PurchaseInventory(json);
		} catch (Exception e) {
			// a key, signature or purchase data that cannot be read verifies nothing
		}
		// This is reached both when verify returns false and when any step throws, including when
		// a missing extra leaves json or signature null.
		Log.w("BillingHelper", "Purchase signature verification failed: " + json);
		return null;
	}
}
