/*
 * Plain holder for one bank account entry: an id, a display name, and a boolean flag.
 */
package com.peldelix.beans;

public class BankTransferAllAccounts {
    /**
     * IadsActive is a boolean here, so its getter is isIadsActive; the other beans keep this flag
     * as a String.
     */
    private boolean IadsActive;
    private int intBankAccountId;
    private String strBankAccountName;

    public int getIntBankAccountId() {
        return this.intBankAccountId;
    }

    public void setIntBankAccountId(int intBankAccountId) {
        this.intBankAccountId = intBankAccountId;
    }

    public String getStrBankAccountName() {
        return this.strBankAccountName;
    }

    public void setStrBankAccountName(String strBankAccountName) {
        this.strBankAccountName = strBankAccountName;
    }

    public boolean isIadsActive() {
        return this.IadsActive;
    }

    public void setIadsActive(boolean iadsActive) {
        this.IadsActive = iadsActive;
    }
}
