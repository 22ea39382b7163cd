package com.peldelix.network;

import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.InAppFragmentCallback;

import java.io.IOException;

/**
 * Reports an in-app purchase of a 3, 6 or 12 month product to the server (SOAP method
 * SaveManagedInAppPurchaseTransaction), by the API product id or the SKU, with the chosen country.
 * The answer is read as SaveInAppPurchaseTransactionCall reads it.
 */
public class SaveManagedInAppPurchaseTransactionCall extends SaveInAppPurchaseTransactionCall {

    private final String productId;
    private final String countryId;

    public SaveManagedInAppPurchaseTransactionCall(SessionBean session, String productId,
            String countryId, InAppFragmentCallback callback) {
        super(session, null, callback);
        this.productId = productId;
        this.countryId = countryId;
    }

    @Override
    protected String request() throws IOException {
        return ClientConnection.getInstance().call("SaveManagedInAppPurchaseTransaction",
                "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                "strProductId", productId, "strCountryId", countryId);
    }
}
