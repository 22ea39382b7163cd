package com.peldelix.callbacks;

import com.peldelix.beans.BankTransferAllAccounts;
import com.peldelix.beans.BankTransferSelectedBankBean;
import com.peldelix.beans.GetCountryBean;

import java.util.ArrayList;

/**
 * Results of the four bank-transfer calls. There is no error method, so a failed call still
 * answers through one of these, in a form its caller can bear, to close the progress dialog.
 */
public interface BankTransferCallback {
    void BankCountryCallback(ArrayList<GetCountryBean> beanList);

    void BankTransferAllBanks(ArrayList<BankTransferAllAccounts> beanList);

    void BankTransferSelectedBankCallback(ArrayList<BankTransferSelectedBankBean> beanList);

    void BankInitiateBankBransferCallback(String message, String invoice);
}
