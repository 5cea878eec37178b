/*
 * Parses the purchase JSON once in the constructor and keeps the raw text for toString. A missing
 * productId makes getString throw JSONException, which BillingHelper catches to reject the
 * purchase. A missing developerPayload becomes an empty string through optString.
 */
package lib.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it: its data in JSON and the store's signature of it.
 */
public class PurchaseInventory {
	private final String json;
	private final String sku;
	private final String payload;

	public PurchaseInventory(String json) throws JSONException {
		JSONObject data = new JSONObject(json);
		this.json = json;
		sku = data.getString("productId");
		payload = data.optString("developerPayload");
	}

	/** The sku bought. */
	public String c() {
		return sku;
	}

	/** The developer payload given when the purchase was launched. */
	public String checkPurchases() {
		return payload;
	}

	@Override
	public String toString() {
		return json;
	}
}
