package com.google.android.ump;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the consent form: showing it logs that it was shown under the tag "Consent", and
 * the user closes it, with no error.
 */
public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        Log.i("Consent", "consent form shown over " + activity.getClass().getSimpleName());
        listener.onConsentFormDismissed(null);
    }
}
