package com.android.billingclient.api;

import java.util.Currency;
import java.util.Locale;

/**
 * Stand-in for a product in the Play billing stand-in's catalog.
 */
public class SkuDetails {
    private final String sku;
    private final String title;
    private final String description;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    public SkuDetails(String sku, String title, String description, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.title = title;
        this.description = description;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /** The price with its currency, as the store shows it. */
    public String getPrice() {
        // Builds a US-locale symbol plus two decimals (1990000 USD micros gives $1.99); real Play
        // billing returns its own formatted string.
        return Currency.getInstance(priceCurrencyCode).getSymbol(Locale.US)
                + String.format(Locale.US, "%.2f", priceAmountMicros / 1e6);
    }
}
