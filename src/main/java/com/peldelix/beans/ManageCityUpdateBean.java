package com.peldelix.beans;

/**
 * Saves one manage-subscription list: method names the SOAP method, collectionKey its parameter,
 * collection the "id:state[:parent]" pairs joined by ';', and id the country when cities are
 * saved.
 */
public class ManageCityUpdateBean {
    private String tokenId;
    private String passkey;
    private String method;
    private String collectionKey;
    private String collection;
    private String id;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getPasskey() {
        return passkey;
    }

    public void setPasskey(String passkey) {
        this.passkey = passkey;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getCollectionKey() {
        return collectionKey;
    }

    public void setCollectionKey(String collectionKey) {
        this.collectionKey = collectionKey;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
