// Stand-in for the anjlab in-app billing library 2.x (not served by any registry here): a purchase's details (built only by a test that takes the paid path itself).
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
    public final PurchaseData purchaseData;

    public PurchaseInfo(PurchaseData purchaseData) {
        this.purchaseData = purchaseData;
    }
}
