// Stand-in for Google Play Billing's Purchase: only a test's own call makes one.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String orderId, purchaseToken, sku;
    private final int state;

    /**
     * Real Purchase objects are built from purchase JSON and a signature; this one is built from
     * four plain fields.
     */
    public Purchase(String orderId, String purchaseToken, String sku, int state) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.state = state;
    }

    public int getPurchaseState() {
        return state;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getSkus() {
        return Collections.singletonList(sku);
    }
}
