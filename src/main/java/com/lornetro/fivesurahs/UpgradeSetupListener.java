package com.lornetro.fivesurahs;

import android.util.Log;

/**
 * Runs when billing setup ends. On success it marks billing ready and then queries the inventory.
 */
class UpgradeSetupListener implements b.e.a.g.b_2{

    final UpgradeActivity context;
    UpgradeSetupListener(UpgradeActivity parent){
        context = parent;
    }

    @Override
    public void a(b.e.a.h result) {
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
