package com.peldelix.network;

import com.peldelix.beans.BankTransferSelectedBankBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.BankTransferCallback;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads the details of the chosen bank account (SOAP method BankTransferSelectedAccount) for
 * BankTransferSelectedBankCallback. The callback has no error method and reads the first row, so
 * a status answer or a failed request hands it one row with no account (id 0) whose account name
 * says what went wrong.
 */
public class BankTransferSelectedAccountCall extends Thread {

    private final SessionBean session;
    private final String bankAccountId;
    private final BankTransferCallback callback;

    public BankTransferSelectedAccountCall(SessionBean session, String bankAccountId,
            BankTransferCallback callback) {
        this.session = session;
        this.bankAccountId = bankAccountId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArrayList<BankTransferSelectedBankBean> accounts;
        try {
            String json = ClientConnection.getInstance().call("BankTransferSelectedAccount",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                    "intBankAccountId", bankAccountId);
            if (ClientConnection.getResult(json) != null) {
                throw new IOException(ClientConnection.getDescription(json));
            }
            accounts = ClientConnection.toList(json, BankTransferSelectedBankBean.class);
            if (accounts.isEmpty()) {
                throw new IOException("The server's answer is empty");
            }
        } catch (Exception e) {
            BankTransferSelectedBankBean none = new BankTransferSelectedBankBean();
            none.setStrBankAccountName(ClientConnection.describe(e));
            accounts = new ArrayList<BankTransferSelectedBankBean>();
            accounts.add(none);
        }
        callback.BankTransferSelectedBankCallback(accounts);
    }
}
