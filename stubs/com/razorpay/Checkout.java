// Stand-in for Razorpay's Checkout: there is no billing service here, so it never takes money. open() records the
// options and, after it returns, answers the Activity on the main thread with onPaymentError (cancelled).
// Nothing in the app can make it pay: only a test calling payForTest(...) delivers onPaymentSuccess.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;
    public static final String NO_BILLING_MESSAGE = "Payment cancelled: no billing service here";

    private static JSONObject lastOptions;

    public Checkout() {}

    public static void preload(Context context) {}

    public void open(final Activity activity, JSONObject options) {
        synchronized (Checkout.class) {
            lastOptions = options;
        }
        if (activity instanceof PaymentResultListener) {
            new Handler(Looper.getMainLooper()).post(() ->
                    ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, NO_BILLING_MESSAGE));
        }
    }

    /** Options given to the latest open(), or null. */
    public static synchronized JSONObject getLastOptions() {
        return lastOptions;
    }

    /** Test-only: answers the Activity (a PaymentResultListener) as if paid, at once. */
    public static void payForTest(Activity activity, String paymentId) {
        ((PaymentResultListener) activity).onPaymentSuccess(paymentId);
    }
}
