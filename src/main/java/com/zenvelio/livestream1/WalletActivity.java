/*
 * Lists diamond packages built from two parallel resource arrays. When a payment succeeds, it
 * posts the payment id to the rechargewallet endpoint together with the diamond count and price
 * held in DiamondsWallletAdapter's static fields. A status of "1" then opens PaymentSuccessfully
 * with those values and the tag "Wallet". A failed payment only shows the error code and message
 * it was given.
 */
package com.zenvelio.livestream1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.razorpay.PaymentResultListener;
import com.zenvelio.livestream1.Adapter.DiamondsWallletAdapter;
import com.zenvelio.livestream1.Classes.DiamondsWallet;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*The diamond packages; a package is paid through Razorpay, which answers this Activity*/
public class WalletActivity extends AppCompatActivity implements PaymentResultListener {

    /**
     * Filled once in onCreate and handed to the adapter.
     */
    private List<DiamondsWallet> diamondsWalletList = new ArrayList<>();
    private RecyclerView diamondsRecyclerview;
    private String userId, auth_token;
    private String MY_PREFS_NAME = "Mypreference";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        userId = prefs.getString("usersId", "");
        auth_token = prefs.getString("auth_token", "");

        // The arrays pair by index, entry i of diamonds costing entry i of prices, e.g. 100 with
        // "49.0" gives 100 diamonds at 49.0; prices needs at least as many entries as diamonds,
        // each parseable as a float, else onCreate throws.
        int[] diamonds = getResources().getIntArray(R.array.diamond_package_diamonds);
        String[] prices = getResources().getStringArray(R.array.diamond_package_prices);
        for (int i = 0; i < diamonds.length; i++) {
            diamondsWalletList.add(new DiamondsWallet(diamonds[i], Float.parseFloat(prices[i])));
        }
        diamondsRecyclerview = findViewById(R.id.diamondsRecyclerview);
        diamondsRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        diamondsRecyclerview.setAdapter(new DiamondsWallletAdapter(this, diamondsWalletList));
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // The wallet is credited only by the server call that follows, not by the payment itself.
        addDiamondsToWalletAPI(razorpayPaymentID);
    }

    @Override
    public void onPaymentError(int i, String s) {
        // i is the error code and s its description, both shown as given.
        Toast.makeText(this, "Payment failed: " + i + " " + s, Toast.LENGTH_LONG).show();
    }

    private void addDiamondsToWalletAPI(final String razorpayPaymentID) {
        // Read from the adapter's static fields when the payment succeeds and frozen into finals,
        // so the request body and the receipt extras carry the same values even if those fields
        // change later.
        final String dia = String.valueOf(DiamondsWallletAdapter.DIAMONDS_COUNT);
        final String amt = String.valueOf(DiamondsWallletAdapter.DIAMONDS_PRICE);
        // The endpoint is the base URL with "rechargewallet" appended directly, so the base must
        // end where a path segment can follow.
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.url + "rechargewallet",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status "1" leads to the receipt; any other status shows a retry
                            // toast, and a missing status or non-JSON reply goes to the catch with
                            // no message.
                            if (jsonObject.getString("status").equals("1")) {
                                Intent intent = new Intent(WalletActivity.this, PaymentSuccessfully.class);
                                intent.putExtra("razorpayPaymentID", razorpayPaymentID);
                                // TAG "Wallet" makes PaymentSuccessfully show the receipt without
                                // the VIP purchase call.
                                intent.putExtra("TAG", "Wallet");
                                intent.putExtra("dia", dia);
                                intent.putExtra("amt", amt);
                                // This activity is not finished, so Done on the receipt returns to
                                // the package list.
                                startActivity(intent);
                            } else {
                                Toast.makeText(WalletActivity.this, "Try again!.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // getStackTrace only returns the trace array, so a malformed reply
                            // leaves no message or log.
                            e.getStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error.Responce", error.toString());
                        Toast.makeText(WalletActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // The token goes as a header, while the user, count and payment id go in the form
                // body.
                params.put("auth_token", auth_token);
                return params;
            }

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("usersId", userId);
                // wallet carries the diamond count, e.g. "100", not the price; the price goes only
                // to the receipt extras.
                params.put("wallet", dia);
                params.put("transactionId", razorpayPaymentID);
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(postRequest);
    }
}
