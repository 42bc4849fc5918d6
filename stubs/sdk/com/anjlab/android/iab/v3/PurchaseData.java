// Stand-in for the anjlab in-app billing library 2.x (not served by any registry here): a purchase's order id and token (built only by a test that takes the paid path itself).
package com.anjlab.android.iab.v3;

public class PurchaseData {
    public String orderId;
    public String purchaseToken;

    public PurchaseData(String orderId, String purchaseToken) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }
}
