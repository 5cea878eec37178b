/*
 * Keeps one flag under PURCHASED in the purchase preferences file. It reads false until
 * setPurchased(true) is written, and apply makes the new value readable at once while the disk
 * write finishes later.
 */
package helper.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the purchase that removes the ads was made, kept across restarts.
 */
public class PurchaseChecker {
	private final SharedPreferences prefs;

	public PurchaseChecker(Context context) {
		prefs = context.getSharedPreferences("purchase", Context.MODE_PRIVATE);
	}

	public boolean isPurchased() {
		return prefs.getBoolean("PURCHASED", false);
	}

	public void setPurchased(boolean purchased) {
		prefs.edit().putBoolean("PURCHASED", purchased).apply();
	}
}
