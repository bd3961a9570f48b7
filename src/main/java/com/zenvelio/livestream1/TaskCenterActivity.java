/*
 * Shows the daily check-in strip. On creation it fetches the user's check-in details and lists
 * them horizontally. The check-in button posts a daily check-in, and a successful reply runs the
 * same fetch again, so the strip shows the new day. Both requests are form POSTs through
 * MyController's shared Volley queue, carrying usersId as a field and the stored auth_token as a
 * header. Network errors from either request are only logged.
 */
package com.zenvelio.livestream1;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.zenvelio.livestream1.Adapter.TaskcentergiftListAdapter;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.Model.TaskCenterGiftListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskCenterActivity extends AppCompatActivity {
    /**
     * Static, so they hold the views of the most recently created instance and can be reached from
     * elsewhere without a reference to this activity.
     */
    public static Button btncheckin, btnalreadycheckin;
    Toolbar toolbar;
    RecyclerView rv_checkin;
    SharedPreferences sharedPreferences;
    String userId, auth_token;
    private String MY_PREFS_NAME = "Mypreference";
    /**
     * Created once in onCreate and cleared and refilled by each successful fetch, so the list
     * mirrors the latest accepted reply.
     */
    private ArrayList<TaskCenterGiftListBean> giftListBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home, where it finishes
        // this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        btncheckin = findViewById(R.id.btncheckin);
        btnalreadycheckin = findViewById(R.id.btnalreadycheckin);
        rv_checkin = findViewById(R.id.rv_checkin);
        // Horizontal so the check-in days sit in one row.
        rv_checkin.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        sharedPreferences = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        auth_token = sharedPreferences.getString("auth_token", "");
        // Missing preferences give empty strings, which are sent as they are.
        userId = sharedPreferences.getString("usersId", "");

        giftListBeans = new ArrayList<>();

        btncheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends its own request; the server's reply decides whether the check-in
                // is accepted, and its message is toasted either way.
                jsonCheckIn();
            }
        });

        // Initial load; the strip stays empty until this reply arrives.
        jsonGetCheckInDetails();
    }

    private void jsonGetCheckInDetails() {
        StringRequest strReq = new StringRequest(Request.Method.POST, URLCollection.getcheckindetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject_main = new JSONObject(response);
                    // Any status but "1" keeps the current list and adapter as they are.
                    if (jsonObject_main.getString("status").equals("1")) {
                        // Cleared only after the status check, so a refused reply does not wipe
                        // the strip.
                        giftListBeans.clear();
                        JSONArray jsonArray = jsonObject_main.getJSONArray("checkindetails");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // getString throws if any of the four keys is missing, which jumps to
                            // the catch with the list partly refilled and no new adapter set.
                            giftListBeans.add(new TaskCenterGiftListBean(jsonObject.getString("date"), jsonObject.getString("checkInStatus"),
                                    jsonObject.getString("checkInImage"), jsonObject.getString("daystatus")));
                        }
                        // A new adapter on each refresh rebuilds the strip from the list, so no
                        // change notification is needed.
                        rv_checkin.setAdapter(new TaskcentergiftListAdapter(TaskCenterActivity.this, giftListBeans));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error.Responce", error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // The token goes as a header, while the user id goes in the form body from
                // getParams.
                params.put("auth_token", auth_token);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("usersId", userId);
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(strReq);
    }

    private void jsonCheckIn() {
        // Same request shape as the details fetch, aimed at the daily check-in endpoint.
        StringRequest strReq = new StringRequest(Request.Method.POST, URLCollection.dailyCheckIn, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject_main = new JSONObject(response);
                    // The server's message is shown whatever the status; a missing message key
                    // jumps to the catch before the status is read, so no refresh follows.
                    Toast.makeText(getApplicationContext(), jsonObject_main.getString("message"), Toast.LENGTH_SHORT).show();
                    if (jsonObject_main.getString("status").equals("1")) {
                        // The refresh starts only after this reply, so the reloaded details
                        // include today's check-in.
                        jsonGetCheckInDetails();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error.Responce", error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token", auth_token);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("usersId", userId);
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(strReq);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The item is still passed to the superclass after finishing.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
