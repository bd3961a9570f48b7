/*
 * Shows a receipt from the intent extras: the payment id, the diamond count and the amount, and
 * Done simply closes it. When TAG is "VIPPackage", it also posts a form request to the VIP
 * purchase endpoint. That request carries the user id, the stored package id and the payment id,
 * with the stored auth_token as a header. A status of "1" moves on to the VIP logo screen, while
 * other tags such as "Wallet" only show the receipt.
 */
package com.zenvelio.livestream1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*The receipt of a Razorpay payment; a VIP package payment then completes the purchase of prefs packageId*/
public class PaymentSuccessfully extends AppCompatActivity {

    TextView tvPaymentId, tvDiamonds, tvAmount;
    Button btnDone;
    /**
     * Read in onCreate and captured by the request's getHeaders and getParams, which Volley calls
     * later when it sends the request.
     */
    private String userId, auth_token, razorpayPaymentID;
    private String MY_PREFS_NAME = "Mypreference";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_successfully);
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // Missing preferences give empty strings, so a signed-out state is sent as empty values
        // instead of failing here.
        userId = prefs.getString("usersId", "");
        auth_token = prefs.getString("auth_token", "");

        // Null if the extra is absent; setText then shows empty text.
        razorpayPaymentID = getIntent().getStringExtra("razorpayPaymentID");
        tvPaymentId = findViewById(R.id.tvPaymentId);
        tvDiamonds = findViewById(R.id.tvDiamonds);
        tvAmount = findViewById(R.id.tvAmount);
        btnDone = findViewById(R.id.btnDone);
        tvPaymentId.setText(razorpayPaymentID);
        tvDiamonds.setText(getIntent().getStringExtra("dia"));
        // The amount extra is appended to the currency prefix from resources, e.g. prefix P and
        // amt "499" give "P499"; amt must be present, since concat of null throws.
        tvAmount.setText(getResources().getString(R.string.inr).concat(getIntent().getStringExtra("amt")));
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Constant-first equals tolerates a missing TAG extra, which simply skips the purchase
        // call.
        if ("VIPPackage".equals(getIntent().getStringExtra("TAG"))) {
            // The package id comes from preferences, not the intent, so it must have been saved
            // before the payment; if absent it is sent as an empty string.
            inserPackageDetails(prefs.getString("packageId", ""));
        }
    }

    private void inserPackageDetails(final String packageId) {
        // Volley delivers both listeners on the main thread, so the toasts and activity start in
        // them run on the UI thread.
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.insertvippackagebuydetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status "1" is success; any other status shows an error toast,
                            // while a missing status or non-JSON reply lands in the catch.
                            if (jsonObject.getString("status").equals("1")) {
                                Toast.makeText(PaymentSuccessfully.this, "VIP recharged  successfully.", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(PaymentSuccessfully.this, SelectVipLogoActivity.class));
                                // Finishing after starting the logo picker keeps Back from
                                // returning to the receipt.
                                finish();
                            } else {
                                Toast.makeText(PaymentSuccessfully.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // getStackTrace only returns the trace array, so a malformed reply
                            // ends with no message and no log.
                            e.getStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error.Responce", error.toString());
                        Toast.makeText(PaymentSuccessfully.this, "Error", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // The token travels as a header, while the form fields travel in the body built
                // from getParams.
                params.put("auth_token", auth_token);
                return params;
            }

            // Volley URL-encodes these into the POST body when it sends the request, after
            // onCreate has returned.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("usersId", userId);
                params.put("packageId", packageId);
                params.put("transactionId", razorpayPaymentID);
                return params;
            }
        };
        // MyController's shared queue sends the request; its outcome arrives later through the
        // listeners above.
        MyController.getInstance().addToRequestQueue(postRequest);
    }
}
