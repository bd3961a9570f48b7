// Stand-in for Razorpay's PaymentResultListener: how Checkout answers the Activity given to open().
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
