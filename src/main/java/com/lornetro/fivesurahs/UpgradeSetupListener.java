package com.lornetro.fivesurahs;

import android.util.Log;

import lib.billing.util.BillingHelper;
import lib.billing.util.BillingResult;

/**
 * Runs when billing setup ends. On success it marks billing ready and then queries the inventory.
 */
class UpgradeSetupListener implements BillingHelper.SetupListener{

    final UpgradeActivity context;
    UpgradeSetupListener(UpgradeActivity parent){
        context = parent;
    }

    @Override
    public void a(BillingResult result) {
        Log.d("6 Kalma Guide", "Setup finished.");
        if (!result.c()) {
            context.failWithError(
            "Problem setting up in-app billing: " + result);
            return;
        }

        // Have we been disposed of in the meantime? If so, quit.
        if (context.billingHelper == null) {
            return;
        }

        // IAB is fully set up. Now, let's get an inventory of stuff we own.
        Log.d("6 Kalma Guide", "Setup successful. Querying inventory.");
        // Set only after confirming billingHelper is still present.
        context.billingReady = true;

        context.billingHelper.a(context.inventoryQueryListener);
    }

}
