/*
 * Bundles a token id and passkey with a record id and record type for one request, all as Strings
 * that stay null until set.
 */
package com.peldelix.beans;

public class SubmitRequestBean
{
    private String TokenId;
    private String Passkey;
    private String strRecordId;
    private String strRecordType;


    public String getTokenId() {
        return TokenId;
    }

    public void setTokenId(String tokenId) {
        TokenId = tokenId;
    }

    public String getPasskey() {
        return Passkey;
    }

    public void setPasskey(String passkey) {
        Passkey = passkey;
    }

    /**
     * These accessor names keep a lowercase str after get and set, so callers must use these exact
     * spellings.
     */
    public String getstrRecordId() {
        return strRecordId;
    }

    public String getstrRecordType() {
        return strRecordType;
    }

    public void setstrRecordId(String strRecordId) {
        this.strRecordId = strRecordId;
    }

    public void setstrRecordType(String strRecordType) {
        this.strRecordType = strRecordType;
    }

}
