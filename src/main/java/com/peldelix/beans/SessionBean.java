/*
 * Holds a session's token id and passkey as two Strings that are null until set; the setters
 * assign the capitalized fields directly, without checks.
 */
package com.peldelix.beans;

public class SessionBean
{

    private String TokenId;
    private String Passkey;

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

}
