package app.android.inappbiling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.android.inappbiling3.util.IabHelper;
import app.android.inappbiling3.util.IabResult;

/**
 * Buys one in-app product through the billing helper and finishes with a result Intent, always,
 * also when the purchase fails or the user goes back.<br>
 * Extras in: "SKU_ID" (product id), "SKU_TYPE" (e.g. "inapp"), "PRODUCT_TYPE".<br>
 * Extras out: "response_code" ({@link #PURCHASE_SUCCESS} or {@link #PURCHASE_FAILED}) and "SKU_ID".
 * The callers also know 50007 (consumed), which this activity does not send.
 */
public class InAppPurchaseActivity extends Activity {

    public static final int PURCHASE_SUCCESS = 50006;
    public static final int PURCHASE_FAILED = 50008;

    private static final String TAG = "InAppPurchase";
    private static final int PURCHASE_REQUEST = 10001;

    private IabHelper mHelper;
    private String mSku;
    private String mSkuType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSku = getIntent().getStringExtra("SKU_ID");
        mSkuType = getIntent().getStringExtra("SKU_TYPE");

        mHelper = new IabHelper(this);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.e(TAG, "Billing setup failed: " + result.getMessage());
                    finishWithResult(PURCHASE_FAILED);
                    return;
                }
                mHelper.launchPurchaseFlow(InAppPurchaseActivity.this, mSku, mSkuType, PURCHASE_REQUEST,
                        new IabHelper.OnIabPurchaseFinishedListener() {
                            @Override
                            public void onIabPurchaseFinished(IabResult result) {
                                Log.e(TAG, "Purchase of " + mSku + ": " + result.getMessage());
                                finishWithResult(result.isSuccess() ? PURCHASE_SUCCESS : PURCHASE_FAILED);
                            }
                        });
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishWithResult(PURCHASE_FAILED);
    }

    @Override
    protected void onDestroy() {
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Finishes once, with the response code and the product id.
     */
    private void finishWithResult(int responseCode) {
        if (isFinishing()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("response_code", responseCode);
        data.putExtra("SKU_ID", mSku);
        setResult(responseCode == PURCHASE_SUCCESS ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
