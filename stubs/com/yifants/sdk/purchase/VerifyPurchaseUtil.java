package com.yifants.sdk.purchase;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the purchase wrapper's purchase verifier, part of a billing service. The billing
 * stand-in's store records only paid purchases, so it has nothing to verify.
 */
public class VerifyPurchaseUtil {
    private int maxVerifyTime;

    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase purchase);

        void onVerifyError(int loopTime, GooglePurchase purchase);
    }

    public static VerifyPurchaseUtil getInstance() {
        return new VerifyPurchaseUtil();
    }

    public VerifyPurchaseUtil setMaxVerifyTime(int maxVerifyTime) {
        this.maxVerifyTime = maxVerifyTime;
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        Log.i("Billing", "purchase verifier built, maxVerifyTime=" + maxVerifyTime);
        return this;
    }
}
