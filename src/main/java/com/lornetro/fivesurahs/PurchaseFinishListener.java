/*
 * Handles the end of a purchase for UpgradeActivity, and every exit clears the purchasing flag. It
 * returns early when billingHelper has been cleared. A failed result, or a purchase that
 * handleInventory rejects, also goes to failWithError. Only a verified purchase whose c() equals
 * "unlock_sku" sets subscribed, shows a toast and calls unlockAndFinish.
 */
package com.lornetro.fivesurahs;

import android.util.Log;

import lib.billing.util.BillingHelper;
import lib.billing.util.BillingResult;
import lib.billing.util.PurchaseInventory;

class PurchaseFinishListener implements BillingHelper.PurchaseListener{

    final UpgradeActivity context;

    PurchaseFinishListener(UpgradeActivity parent){
        context = parent;
    }

    @Override
    public void a(BillingResult result, PurchaseInventory purchase) {
        Log.d("6 Kalma Guide", "Purchase finished: " + result + ", purchase: "
                + purchase);

        // if we were disposed of in the meantime, quit.
        if (context.billingHelper == null) {
            context.purchasing = false;
            return;
        }

        if (result.b()) {
            context.purchasing = false;
            context.failWithError("Error purchasing: " + result);
            return;
        }

        // Does the purchase pass verification?
        if (!context.handleInventory(purchase)) {
            context.purchasing = false;
            context.failWithError("Error purchasing. Authenticity verification failed.");
            return;
        }

        Log.d("6 Kalma Guide", "Purchase successful.");

        // A verified purchase with any other value falls through, and only purchasing is cleared.
        if (purchase.c().equals("unlock_sku")) {
            Log.d("6 Kalma Guide", "Purchased.");

            context.subscribed = true;
            context.showToast("Purchase Successful");
            context.unlockAndFinish();
        }
        context.purchasing = false;
    }
}
