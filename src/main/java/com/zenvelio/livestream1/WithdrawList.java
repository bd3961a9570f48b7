/*
 * Lists the signed-in user's encash requests. onCreate binds an adapter to the empty arraylist,
 * and withdrawList POSTs usersId with an auth_token header. A status of 1 appends one WthDrawData
 * per entry of requestlist and refreshes the adapter. Both values come from the Mypreference file
 * that SignIn fills. Any other reply shows the server's message or Error.
 */
package com.zenvelio.livestream1;

import android.content.Context;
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
import com.zenvelio.livestream1.Adapter.WithDrawAdapter;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.Model.WthDrawData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// The user's encash requests (those EncashBeansActivity sends).
public class WithdrawList extends AppCompatActivity {

    private String MY_PREFS_NAME = "Mypreference";
    SharedPreferences sharedPreferences;
    RecyclerView rvWithdraw;
    /**
     * Filled only by the response handler; the adapter was built from it in onCreate.
     */
    ArrayList<WthDrawData> arraylist = new ArrayList<>();
    WithDrawAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_list);
        sharedPreferences = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        rvWithdraw = findViewById(R.id.rvWithdraw);
        rvWithdraw.setLayoutManager(new LinearLayoutManager(this));
        // Bound before the request is sent, so the screen shows an empty list until the response
        // arrives.
        adapter = new WithDrawAdapter(this, arraylist);
        rvWithdraw.setAdapter(adapter);
        withdrawList();
    }

    private void withdrawList() {
        // The path is the base url followed by encashbeansrequestlist.
        StringRequest strReq = new StringRequest(Request.Method.POST, URLCollection.url + "encashbeansrequestlist", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("requestlist");
                        // An empty requestlist adds nothing but still refreshes, leaving a blank
                        // list with no message.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            // Each entry must carry all five fields, passed in the order
                            // timestamp, totalbeans, status, comment, actiondate. A missing field
                            // throws, and the catch toasts Error.
                            arraylist.add(new WthDrawData(json.getString("timestamp"), json.getString("totalbeans"),
                                    json.getString("status"), json.getString("comment"), json.getString("actiondate")));
                        }
                        // Tells the RecyclerView to redraw from the list once all entries are
                        // appended.
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error.Responce", error.toString());
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // The token SignIn stored; without a sign-in, an empty token is sent.
                params.put("auth_token", sharedPreferences.getString("auth_token", ""));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The id SignIn stored, sent as a form field alongside the token header.
                params.put("usersId", sharedPreferences.getString("usersId", ""));
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(strReq);
    }
}
