/*
 * Pairs a response code with a message. b and c are exact opposites, both comparing with
 * BillingHelper.OK, and toString gives, for example, "Purchase not made. (response: 1)".
 */
package lib.billing.util;

/**
 * The outcome of a billing call: the store's response code (0 is success) and what happened.
 */
public class BillingResult {
	private final int response;
	private final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	/** Whether it failed. */
	public boolean b() {
		return response != BillingHelper.OK;
	}

	/** Whether it succeeded. */
	public boolean c() {
		return response == BillingHelper.OK;
	}

	@Override
	public String toString() {
		return message + " (response: " + response + ")";
	}
}
