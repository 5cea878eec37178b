package com.lornetro.fivesurahs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import lib.billing.util.BillingHelper;
import lib.billing.util.PurchaseInventory;
import helper.storage.PurchaseChecker;

/**
 * Screen for the one-time "unlock_sku" purchase, which removes ads.
 */
public class UpgradeActivity extends Activity { 
 
	
	PurchaseChecker preferences;

	boolean subscribed = false;
	boolean billingReady = false;
	BillingHelper billingHelper;
	ImageView  upgradeButton;   
	boolean  purchasing = false;
	

	/**
	 * Results must reach billingHelper, or the purchase flow started with request code 10001 never
	 * completes.
	 */
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		Log.d("6 Kalma Guide", "onActivityResult(" + reqCode + "," + resultCode + "," + data);
		if (billingHelper == null) return;

		// Pass on the activity result to the helper for handling
		if (!billingHelper.handleActivityResult(reqCode, resultCode, data)) {
			// not handled by the billing helper, so let the activity handle it
			super.onActivityResult(reqCode, resultCode, data);
		}
		else {
			Log.d("6 Kalma Guide", "onActivityResult handled by IABUtil.");
		}
	}
	/**
	 * Back is ignored while a purchase is in progress.
	 */
	public void onBackPressed() { 
 
		if(!purchasing)    
			super.onBackPressed(); 

	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_dialog);

		upgradeButton = (ImageView) findViewById(R.id.btnUpgrade); 


		preferences = new PurchaseChecker(this);


		String base64EncodedPublicKey = getString(R.string.inapp_purchase_key);

		// Create the helper, passing it our context and the public key to verify signatures with
		billingHelper = new BillingHelper(this, base64EncodedPublicKey);


		// Start setup; the listener is called once setup completes.
		billingHelper.startSetup(new UpgradeSetupListener(this));
	}  
	public void openUpgrade(View view){ 

		// The purchasing flag blocks a second launch while one is pending.
		if(!purchasing){ 
			// launch the purchase flow; completion is reported to purchaseListener
			if(subscribed){ 
				failWithError("No need! You're subscribed");
			}
			else { 
				// The purchase launches only once billing setup has reported ready; otherwise the
				// screen closes.
				if(billingReady){
					String payload = "";  
					purchasing = true;
					billingHelper.launchPurchaseFlow(this, "unlock_sku", 10001, purchaseListener, payload);
				}
				else {
					failWithError("In-app builling not setup");
				}
			}
		}

	}  
	public void openCancel(View view){
		finish();
	}


	public void onDestroy() {
		super.onDestroy();

		Log.d("6 Kalma Guide", "Destroying helper.");
		// Nulled so a late onActivityResult returns early.
		if (billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
	}



	// Callback for the inventory query
	BillingHelper.InventoryListener inventoryQueryListener = new InventoryQueryListener(this);

	// Callback for when a purchase is finished
	BillingHelper.PurchaseListener purchaseListener = new PurchaseFinishListener(this);

	/**
	 * Logs and closes the screen; the user sees no message.
	 */
	void failWithError(String msg){
		Log.e("6 Kalma Guide", "****Error: " + msg);
		finish();
	}

public void showToast(String message){
	 Toast toast = Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT);
	  toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0); 
	  toast.show();
 }
 
	/**
	 * Always reports the inventory as handled.
	 */
	boolean handleInventory(PurchaseInventory inventory) {
		  
		inventory.checkPurchases();
	
		return true;
	} 

	/**
	 * Sets the in-memory ad flag, persists the purchase, and returns RESULT_OK to the caller.
	 */
	public void unlockAndFinish(){   
		 
		((GlobalClass) this.getApplication()).adsRemoved =true;
		// no interstitial exists once ads were removed
		GlobalClass.interstitialAd = null;
		((GlobalClass) getApplication()).purchaseChecker.setPurchased(true);
		this.setResult(RESULT_OK, new Intent());
		this.finish();
	}

}
