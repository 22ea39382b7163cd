/*
 * Runs one blocking request on its own thread and ends with a single call to BankTransferAllBanks
 * after the try. Status answers and exceptions are only logged under the tag
 * BankTransferAllAccounts, so the screen sees an empty list.
 */
package com.peldelix.network;

import android.util.Log;

import com.peldelix.beans.BankTransferAllAccounts;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.BankTransferCallback;

import java.util.ArrayList;

/**
 * Loads the bank accounts of a country (SOAP method BankTransferAllAccounts). The callback has no
 * error method, so a status answer or a failed request hands BankTransferAllBanks an empty list.
 */
public class BankTransferAllAccountsCall extends Thread {

    private final SessionBean session;
    private final String countryId;
    private final BankTransferCallback callback;

    public BankTransferAllAccountsCall(SessionBean session, String countryId,
            BankTransferCallback callback) {
        this.session = session;
        this.countryId = countryId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The list starts empty, so the status and failure paths hand the callback [] with no
        // extra code.
        ArrayList<BankTransferAllAccounts> accounts = new ArrayList<BankTransferAllAccounts>();
        try {
            String json = ClientConnection.getInstance().call("BankTransferAllAccounts",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                    "intCountryId", countryId);
            if (ClientConnection.getResult(json) != null) {
                Log.e("BankTransferAllAccounts", ClientConnection.getDescription(json));
            } else {
                // Reached only for data: one object comes back as a one-row list, and empty text
                // as [].
                accounts = ClientConnection.toList(json, BankTransferAllAccounts.class);
            }
        } catch (Exception e) {
            Log.e("BankTransferAllAccounts", ClientConnection.describe(e));
        }
        // This call sits outside the try so a caught exception still reaches the callback; an
        // empty list can mean an error or no accounts.
        callback.BankTransferAllBanks(accounts);
    }
}
