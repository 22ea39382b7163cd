/*
 * STAND-IN for the Google Play in-app billing helper (the app's package app.android.inappbiling3.util),
 * whose billing service is outside this build. Only what InAppPurchaseActivity calls.
 * Billing answers unpaid: setup succeeds, and every purchase ends as not bought.
 */
package app.android.inappbiling3.util;

import android.app.Activity;
import android.content.Context;

/**
 * Billing helper stand-in: no purchase is ever made.
 */
public class IabHelper {

    /** Billing response: success. */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /** Billing response: billing is not available. */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private Context mContext;

    public IabHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Told when setup has finished. */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /** Told when a purchase has finished. */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result);
    }

    /**
     * Nothing to connect to: setup succeeds unless the helper was disposed.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        if (mContext == null) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing helper disposed."));
        } else {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
        }
    }

    /**
     * Answers unpaid: the purchase of the product ends as not bought.
     */
    public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener) {
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing unavailable: " + itemType + " product " + sku + " was not bought."));
    }

    public void dispose() {
        mContext = null;
    }
}
