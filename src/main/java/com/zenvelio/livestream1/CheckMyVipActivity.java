/*
 * Sets up one tab per VIP package from CheckMyVipTabAdapter, then loads the diamond balance into
 * the static wallet field. Payment results are relayed by filtering the support fragment manager's
 * fragments, so the handling lives in whichever page implements PaymentResultListener, and this
 * class holds no payment logic of its own.
 */
package com.zenvelio.livestream1;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.razorpay.PaymentResultListener;
import com.zenvelio.livestream1.Adapter.CheckMyVipTabAdapter;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*The VIP packages: a tab per package; Razorpay answers this Activity, which passes the answer on to the page shown*/
public class CheckMyVipActivity extends AppCompatActivity implements PaymentResultListener {

    /**
     * It is static and public, so every instance shares it and it can be read from elsewhere. It
     * holds "0" until a balance arrives, keeps the last loaded value across later launches until
     * their own reply comes in, and is left unchanged by a failed or rejected request.
     */
    public static String wallet = "0";

    TabLayout tabLayout;
    ViewPager viewPager;
    private String userId;
    private String MY_PREFS_NAME = "Mypreference";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_my_vip);
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        userId = prefs.getString("usersId", "");

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new CheckMyVipTabAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        getWallet();
    }

    /*Loads the user's diamond balance*/
    private void getWallet() {
        // This request carries no auth token header, only the user id in the body.
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.viewersdetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success here is signalled by message equal to "1"; any other reply
                            // leaves wallet as it was.
                            if (jsonObject.getString("message").equals("1")) {
                                wallet = jsonObject.getJSONObject("details").getString("wallet");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error.Responce", error.toString());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("usersId", userId);
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(postRequest);
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // Only fragments that implement PaymentResultListener and report a user-visible hint get
        // the payment id; if none matches, the result is dropped without notice. getFragments
        // lists only fragments added to this Activity's support manager, which is the manager the
        // tab adapter was given.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof PaymentResultListener && page.getUserVisibleHint()) {
                ((PaymentResultListener) page).onPaymentSuccess(razorpayPaymentID);
            }
        }
    }

    @Override
    public void onPaymentError(int i, String s) {
        // Errors go through the same filter, passing Razorpay's code and description on unchanged.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof PaymentResultListener && page.getUserVisibleHint()) {
                ((PaymentResultListener) page).onPaymentError(i, s);
            }
        }
    }
}
