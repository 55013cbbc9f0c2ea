package com.google.android.ump;

import android.content.Context;

/**
 * Stand-in for the consent form service: a load always gets a form.
 */
public class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        // Answers synchronously on the caller's thread; the real load is asynchronous.
        successListener.onConsentFormLoadSuccess(new ConsentForm());
    }
}
