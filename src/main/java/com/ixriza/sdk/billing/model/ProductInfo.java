/*
 * Keeps one priced product as an immutable value: the constructor sets every field once and the
 * getters only read them back, so an instance can be shared without copying.
 */
package com.ixriza.sdk.billing.model;

/** A product as the store prices it: what the game shows before a purchase. */
public class ProductInfo {
    private final String currency;
    private final String displayPrice;
    /**
     * The price is kept as text next to displayPrice, and nothing here parses or compares either
     * one.
     */
    private final String price;
    private final String productId;
    private final String title;
    /** 0 one-time product, 1 subscription */
    private final int type;

    /**
     * Takes its arguments in field order with no checks, so a null string stays null.
     */
    public ProductInfo(String currency, String displayPrice, String price, String productId, String title, int type) {
        this.currency = currency;
        this.displayPrice = displayPrice;
        this.price = price;
        this.productId = productId;
        this.title = title;
        this.type = type;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
