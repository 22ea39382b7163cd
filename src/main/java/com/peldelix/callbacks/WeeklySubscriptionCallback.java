/*
 * Reports whether saving an in-app purchase on the server succeeded, with a message.
 */
package com.peldelix.callbacks;

/**
 * Result of SaveInAppPurchaseTransactionCall.
 */
public interface WeeklySubscriptionCallback {
    void saveInAppToServerSuccess(String message);

    void saveInAppToServerFailure(String message);
}
