/*
 * Holds one bank account's seven fields; only the account name has a setter, and the other fields
 * are read through getters alone.
 */
package com.peldelix.beans;

/**
 * The account details of the bank the user chose.
 */
public class BankTransferSelectedBankBean {
    /**
     * No setter, so as an int it reads 0 until filled by other means, and an unset id cannot be
     * told apart from 0.
     */
    private int intBankAccountId;
    private String strBankAccountName;
    private String strBankLogoUrl;
    private String strAccountNo;
    private String strBranchName;
    private String strIBAN;
    private String strSwiftCode;

    public int getIntBankAccountId() {
        return intBankAccountId;
    }

    public String getStrBankAccountName() {
        return strBankAccountName;
    }

    public void setStrBankAccountName(String strBankAccountName) {
        this.strBankAccountName = strBankAccountName;
    }

    public String getStrBankLogoUrl() {
        return strBankLogoUrl;
    }

    public String getStrAccountNo() {
        return strAccountNo;
    }

    public String getStrBranchName() {
        return strBranchName;
    }

    public String getStrIBAN() {
        return strIBAN;
    }

    public String getStrSwiftCode() {
        return strSwiftCode;
    }
}
