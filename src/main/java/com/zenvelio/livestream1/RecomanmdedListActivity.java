/*
 * Shows a list of recommended users fetched from the server. onCreate reads the user id and auth
 * token from the "Mypreference" SharedPreferences, shows a blocking progress dialog and calls
 * RecomandedViewers, which posts usersId with an auth_token header. On status "1", each entry of
 * "recommendedusersdetails" becomes an ActiveuserModel that is appended to the shared users list
 * and bound to rvCountry. activeViewers posts the same usersId without the token, expects status
 * "success", binds the same users list to rvActiveUser and toggles the empty-state views. The
 * scalar fields such as ddLiveId and username are overwritten for each parsed entry before each
 * model is built.
 */
package com.zenvelio.livestream1;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.zenvelio.livestream1.Adapter.CustomRecommandedUserAdapter;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.ModelClass.ActiveuserModel;
import com.zenvelio.livestream1.ModelClass.AllLiveData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecomanmdedListActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rvCountry;
    RecyclerView rvActiveUser;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Same preference file name that SelectVipLogoActivity opens, and both read the same "usersId"
     * and "auth_token" keys from it.
     */
    private String MY_PREFS_NAME = "Mypreference";
    SharedPreferences sharedPreferences;

    String userId;
    /**
     * Each loop pass overwrites these before building one model. RecomandedViewers never reads a
     * follow status, so its models get whatever followStatus holds: "unfollow" at first, or the
     * last value activeViewers parsed.
     */
    String auth_token, ddLiveId, roomId, username, usersId, followStatus = "unfollow", strProfilePic = "",
            rtmpUrl;
    EditText edtSearch;
    /**
     * Both request methods append to this one list and nothing here clears it, so each successful
     * response adds its entries to those already present.
     */
    private ArrayList<ActiveuserModel> users;
    CustomRecommandedUserAdapter adapterrecomanded;
    private ProgressDialog mProgressDialog;
    TextView tvNoLive;
    List<AllLiveData> list;
    ImageView ivNoti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recomanmded_list);
        sharedPreferences = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // Missing keys come back as "", and that empty string is still sent as the usersId
        // parameter and the auth_token header.
        userId = sharedPreferences.getString("usersId", "");
        auth_token = sharedPreferences.getString("auth_token", "");
        rvCountry = findViewById(R.id.recyclerCountry2);
        rvActiveUser = findViewById(R.id.rvLiveuser);
        tvNoLive = findViewById(R.id.tvnolive);
        ivNoti = findViewById(R.id.ivnoti);
        users = new ArrayList<ActiveuserModel>();

        // On a fresh instance the field is null, so the dialog is always built here. It is not
        // cancelable, so only the response or error listeners can dismiss it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(RecomanmdedListActivity.this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("Loading...");
        }
        // Shown before the request is queued, so it covers the screen until a listener runs.
        mProgressDialog.show();

        RecomandedViewers();

    }

    /**
     * Posts usersId to the active-users endpoint. On status "success" it turns every element of
     * "activeuserslist" into a model, appends it to users and binds the list to rvActiveUser. On
     * parse failures it shows ivNoti and tvNoLive instead.
     */
    public void activeViewers() {
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, URLCollection.activeuserslist, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.e("ResponseLive", response);
                try {
                    // Dismissed before parsing, so the dialog goes away even when the JSON below
                    // throws.
                    mProgressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.equals(null) && !jsonObject.equals("")) {
                        ivNoti.setVisibility(View.VISIBLE);
                        tvNoLive.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), "Not connected to Service!.", Toast.LENGTH_SHORT).show();
                    } else {
                        // A missing "status" key makes getString throw, which the outer catch
                        // turns into the empty-state views.
                        String status = jsonObject.getString("status");
                        // Any other status leaves the list and the views unchanged, with no
                        // message.
                        if (status.equals("success")) {
                            try {
                                // A missing or non-array "activeuserslist" makes getJSONArray
                                // throw, and the inner catch shows the empty-state views.
                                JSONArray jResults = jsonObject.getJSONArray("activeuserslist");
                                if (jResults != null) {
                                    ivNoti.setVisibility(View.GONE);
                                    tvNoLive.setVisibility(View.GONE);
                                    // Each element needs all seven keys. If one is missing,
                                    // getString throws mid-loop: the earlier entries stay in
                                    // users, but no adapter is set for this response.
                                    for (int i = 0; i < jResults.length(); i++) {
                                        JSONObject json = jResults.getJSONObject(i);
                                        ddLiveId = json.getString("ddLiveId");
                                        usersId = json.getString("usersId");
                                        username = json.getString("username");
                                        strProfilePic = json.getString("profilepic");
                                        followStatus = json.getString("followstatus");
                                        roomId = json.getString("roomId");
                                        rtmpUrl = json.getString("rtmpUrl");
                                        users.add(new ActiveuserModel(username, ddLiveId, strProfilePic, usersId, followStatus, roomId, rtmpUrl));
                                    }
                                    // A new adapter is built over the whole users list, so it also
                                    // shows any entries RecomandedViewers added earlier.
                                    layoutManager = new LinearLayoutManager(getApplicationContext());
                                    rvActiveUser.setLayoutManager(layoutManager);
                                    rvActiveUser.setHasFixedSize(true);
                                    adapterrecomanded = new CustomRecommandedUserAdapter(RecomanmdedListActivity.this, users);
                                    rvActiveUser.setAdapter(adapterrecomanded);
                                } else {
                                    ivNoti.setVisibility(View.VISIBLE);
                                    tvNoLive.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                ivNoti.setVisibility(View.VISIBLE);
                                tvNoLive.setVisibility(View.VISIBLE);
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.d("exce", e.toString());
                    e.getStackTrace();
                    ivNoti.setVisibility(View.VISIBLE);
                    tvNoLive.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError errors) {
                mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                NetworkResponse networkResponse = errors.networkResponse;
                // Only ServerError responses that carry a body are read. The bytes are decoded
                // with the charset named in the response headers, falling back to utf-8.
                if (errors instanceof com.android.volley.ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }
            }
        }) {
            // Form body with the single field usersId. Unlike RecomandedViewers, this request adds
            // no auth_token header.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("usersId", userId);
                Log.e("para12", MyData.toString());
                return MyData;
            }

            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Queued on the queue held by MyController. Volley runs the listeners on the main thread,
        // so they may touch the views directly.
        MyController.getInstance().addToRequestQueue(MyStringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Posts usersId, with the auth token as a header, to the recommended-users endpoint. It
     * appends one model per element of "recommendedusersdetails" and binds the list to rvCountry.
     * Unlike activeViewers, it never changes the empty-state views.
     */
    public void RecomandedViewers() {
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, URLCollection.recommendeduserslist, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.e("ResponseLive", response);
                try {
                    mProgressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // On success the dialog has already been dismissed above, so an error here
                    // leaves no spinner on screen.
                    if (jsonObject.equals(null) && !jsonObject.equals("")) {
                        Toast.makeText(getApplicationContext(), "Not connected to Service!.", Toast.LENGTH_SHORT).show();
                    } else {
                        String status = jsonObject.getString("status");
                        // This endpoint signals success with "1", not the "success" that
                        // activeViewers checks for.
                        if (status.equals("1")) {
                            try {
                                JSONArray jResults = jsonObject.getJSONArray("recommendedusersdetails");
                                if (jResults != null) {
                                    Log.e("auth_token", "auth_token: ");

                                    // For example, a response with two elements appends two
                                    // models, at positions n and n+1 of users, where n is the list
                                    // size before the call.
                                    for (int i = 0; i < jResults.length(); i++) {
                                        JSONObject json = jResults.getJSONObject(i);
                                        ddLiveId = json.getString("ddLiveId");
                                        usersId = json.getString("usersId");
                                        // The name key here is "usersName", while the active-users
                                        // response uses "username".
                                        username = json.getString("usersName");
                                        // recommended users all get the same fixed profile picture
                                        strProfilePic = "http://media.example/Files/profile6.jpg";
                                        roomId = json.getString("roomId");
                                        rtmpUrl = json.getString("rtmpUrl");
                                        // No "followstatus" is read from this response, so the
                                        // shared followStatus field is passed through unchanged.
                                        users.add(new ActiveuserModel(username, ddLiveId, strProfilePic, usersId, followStatus, roomId, rtmpUrl));
                                    }
                                    // This result is bound to rvCountry, while activeViewers binds
                                    // to rvActiveUser.
                                    layoutManager = new LinearLayoutManager(getApplicationContext());
                                    rvCountry.setLayoutManager(layoutManager);
                                    rvCountry.setHasFixedSize(true);
                                    adapterrecomanded = new CustomRecommandedUserAdapter(RecomanmdedListActivity.this, users);
                                    rvCountry.setAdapter(adapterrecomanded);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.d("exce", e.toString());
                    e.getStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError errors) {
                mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                NetworkResponse networkResponse = errors.networkResponse;
                if (errors instanceof com.android.volley.ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("usersId", userId);
                Log.e("para12", MyData.toString());
                return MyData;
            }

            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // The token read in onCreate goes in a header, not in the form body.
                params.put("auth_token", auth_token);
                Log.e("auth_token", "getHeaders");
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(MyStringRequest);
    }
}
