package com.peldelix.beans;

/**
 * One bank account choice. Unlike the other beans, IadsActive is a boolean here, false until set
 * and read through isIadsActive.
 */
public class BankTransferAllAccounts {
    private boolean IadsActive;
    private int intBankAccountId;
    private String strBankAccountName;

    public int getIntBankAccountId() {
        return this.intBankAccountId;
    }

    public void setIntBankAccountId(int i) {
        this.intBankAccountId = i;
    }

    public String getStrBankAccountName() {
        return this.strBankAccountName;
    }

    public void setStrBankAccountName(String str) {
        this.strBankAccountName = str;
    }

    public boolean isIadsActive() {
        return this.IadsActive;
    }

    public void setIadsActive(boolean z) {
        this.IadsActive = z;
    }
}
