package com.peldelix.beans;

/**
 * One in-app product of the store (its SKU) and the id the server knows it by. The in-app screens
 * build the list themselves; it does not come from the server.
 */
public class InAppPurchase {
    private String skuId;
    private String productId;

    public InAppPurchase(String skuId, String productId) {
        this.skuId = skuId;
        this.productId = productId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getproductId() {
        return productId;
    }
}
