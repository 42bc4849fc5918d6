// Stand-in for the anjlab in-app billing library 2.x (not served by any registry here): it answers unpaid: a purchase ends in onBillingError(3: billing unavailable), never in onProductPurchased.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BillingProcessor {
    /** No store answers here, so every purchase reports this error. */
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IBillingHandler handler;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    public void initialize() {
        mainHandler.post(handler::onBillingInitialized);
    }

    /** Nothing is bought: the handler is told billing is unavailable, and false is returned. */
    public boolean purchase(Activity activity, String productId) {
        mainHandler.post(() -> handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null));
        return false;
    }

    public void consumePurchaseAsync(String productId, IPurchasesResponseListener listener) {
        mainHandler.post(listener::onPurchasesSuccess);
    }

    public void release() {
    }

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public interface IPurchasesResponseListener {
        void onPurchasesSuccess();

        void onPurchasesError();
    }
}
