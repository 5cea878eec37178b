/*
 * Receives the billing inventory result for UpgradeActivity. It stops if billingHelper has been
 * cleared, and passes a failed result to failWithError; the code treats result.b() returning true
 * as failure. Otherwise it looks up the "unlock_sku" purchase, sets subscribed from
 * handleInventory, and when that is true it shows a toast and calls unlockAndFinish.
 */
package com.lornetro.fivesurahs;

import android.util.Log;

import lib.billing.util.BillingHelper;
import lib.billing.util.BillingResult;
import lib.billing.util.Inventory;
import lib.billing.util.PurchaseInventory;

class InventoryQueryListener implements BillingHelper.InventoryListener{

    final UpgradeActivity context;

    InventoryQueryListener(UpgradeActivity parent){
        context = parent;
    }
    @Override
    public void a(BillingResult result, Inventory inv) {
        Log.d("6 Kalma Guide", "Query inventory finished.");

        // Have we been disposed of in the meantime? If so, quit.
        if (context.billingHelper == null) return;

        // Is it a failure?
        if (result.b()) {
            context.failWithError("Failed to query inventory: " + result);
            return;
        }

        Log.d("6 Kalma Guide", "Query inventory was successful.");

        // do we own the unlock item?
        PurchaseInventory unlockPurchase = inv.b("unlock_sku");
        // A null purchase short-circuits, so handleInventory is called only with a real purchase,
        // and subscribed becomes false.
        context.subscribed = (unlockPurchase != null && context.handleInventory(unlockPurchase));
        Log.d("6 Kalma Guide", "Kalmas " + (context.subscribed ? "Locked" : "Unlocked"));
        if(context.subscribed) {
            context.showToast("Already Purchased");
            context.unlockAndFinish();
        }
    }
}
