/*
 * BillingHelper fills the package-private map directly. b returns null for a sku that has no
 * verified purchase.
 */
package lib.billing.util;

import java.util.HashMap;

/**
 * The purchases owned, by sku; only verified ones are held.
 */
public class Inventory {
	final HashMap<String, PurchaseInventory> purchases = new HashMap<String, PurchaseInventory>();

	/** The owned purchase of sku, or null. */
	public PurchaseInventory b(String sku) {
		return purchases.get(sku);
	}
}
