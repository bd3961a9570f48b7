/*
 * Shows a wallet list of diamond and bean amount pairs fetched from the server. onCreate binds an
 * initially empty list to a BeansWallletAdapter on the RecyclerView, preloads Razorpay Checkout,
 * and reads the user id and auth token from preferences. It then calls prepareBeansDataNew, whose
 * response handler appends one BeansWallet per array entry to that same list and notifies the
 * adapter.
 */
package com.zenvelio.livestream1;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenvelio.livestream1.Adapter.BeansWallletAdapter;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.ModelClass.BeansWallet;
import com.razorpay.Checkout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeBeans extends AppCompatActivity {


    /**
     * The adapter shares this list by reference; items added here appear on screen after
     * notifyDataSetChanged.
     */
    private List<BeansWallet> beansWalletList = new ArrayList<>();

    private BeansWallletAdapter diamondsAdapter;
    private RecyclerView diamondsRecyclerview;
    private Toolbar toolbar;

    /**
     * Scratch fields overwritten for each item of the response loop.
     */
    String numofDiamand, beansPrice;
    float diamondPrice;
    String diamondPriceInRs;

    private SharedPreferences prefs;

    private String userId;
    private String MY_PREFS_NAME = "Mypreference";
    private String auth_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_beans);

        initView();

        Checkout.preload(getApplicationContext());

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Wallet");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The adapter is attached before the request is sent, so the response only has to fill the
        // list and notify.
        diamondsAdapter = new BeansWallletAdapter(ExchangeBeans.this, beansWalletList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        diamondsRecyclerview.setLayoutManager(mLayoutManager);
        diamondsRecyclerview.setAdapter(diamondsAdapter);

        // These values are read before the request is queued, because getHeaders and getParams
        // read the fields when Volley builds the request.
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        userId = prefs.getString("usersId", "");
        auth_token = prefs.getString("auth_token", "");
        prepareBeansDataNew();
    }


    /**
     * Posts usersId with the auth_token header to currentbeansdetails. On status "1", each object
     * in the currentbeans array gives its diamand and beans strings to a new BeansWallet, so
     * {"diamand":"10","beans":"100"} becomes one row. Any other status shows a retry toast, and an
     * unparseable body shows an error toast.
     */
    private void prepareBeansDataNew() {
        StringRequest strReq;
        strReq = new StringRequest(Request.Method.POST, URLCollection.currentbeansdetails,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("currentbeans");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    numofDiamand = json.getString("diamand");
                                    beansPrice = json.getString("beans");
                                    BeansWallet beansWallet = new BeansWallet(numofDiamand, beansPrice);
                                    // Entries are appended without clearing the list, so calling
                                    // this method again would add the rows a second time.
                                    beansWalletList.add(beansWallet);

                                }

                                diamondsAdapter.notifyDataSetChanged();


                            } else {
                                Toast.makeText(ExchangeBeans.this, "Try again!.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ExchangeBeans.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error.Responce", error.toString());
                Toast.makeText(ExchangeBeans.this, "Error", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put("Content-Type", "application/x-www-form-urlencoded");
                headerMap.put("auth_token", auth_token);
                return headerMap;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap();
                params.put("usersId", userId);

                Log.e("para", params.toString());
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(strReq);

    }

    /**
     * The Up arrow simply closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up the views that onCreate needs; it must run before the adapter is set on
     * diamondsRecyclerview.
     */
    private void initView() {
        diamondsRecyclerview = findViewById(R.id.diamondsRecyclerview);
        toolbar = findViewById(R.id.toolbar);
    }

}
