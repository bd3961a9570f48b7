/*
 * Searchable list of active users. It fetches the full list once from the server into allUsers,
 * and shows in shownUsers only those whose name contains the typed text, ignoring case. Both the
 * text watcher and the server response go through filter, so the list matches the search box
 * whichever comes first. Row taps are handled by CustomRecommandedUserAdapter.
 */
package com.zenvelio.livestream1;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenvelio.livestream1.Adapter.CustomRecommandedUserAdapter;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.ModelClass.ActiveuserModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActiveListSearchActivity extends AppCompatActivity {

    private String MY_PREFS_NAME = "Mypreference";
    /**
     * Full list from the last successful response, rebuilt on each one.
     */
    private final ArrayList<ActiveuserModel> allUsers = new ArrayList<>();
    /**
     * The adapter holds this very list object, so filter must change it in place with clear and
     * add rather than assign a new list.
     */
    private final ArrayList<ActiveuserModel> shownUsers = new ArrayList<>();
    private CustomRecommandedUserAdapter adapter;
    private EditText edtSearch;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_list_search);
        SharedPreferences sharedPreferences = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        userId = sharedPreferences.getString("usersId", "");
        edtSearch = findViewById(R.id.edtSearch);
        RecyclerView rvSearch = findViewById(R.id.rvSearch);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomRecommandedUserAdapter(this, shownUsers);
        rvSearch.setAdapter(adapter);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refilters locally; no request is sent.
                filter(s.toString());
            }
        });
        // The request is asynchronous. Until it returns, allUsers is empty and any search shows
        // nothing.
        activeUsers();
    }

    private void filter(String text) {
        shownUsers.clear();
        // Trimmed and lowercased, so "  Ann" becomes "ann" and matches "Joanna". An empty query
        // matches every user, since every string contains "".
        String query = text.trim().toLowerCase();
        for (ActiveuserModel user : allUsers) {
            if (user.getUserName().toLowerCase().contains(query)) {
                shownUsers.add(user);
            }
        }
        // Whole-list refresh, as matches can appear or vanish anywhere in the list.
        adapter.notifyDataSetChanged();
    }

    private void activeUsers() {
        // POSTs the user id as a form field; the JSON reply carries "status" and the
        // "activeuserslist" array.
        StringRequest request = new StringRequest(Request.Method.POST, URLCollection.activeuserslist, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status other than "success" leaves both lists as they were.
                    if (jsonObject.getString("status").equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("activeuserslist");
                        // Cleared only after the status check, so a failed reply keeps the
                        // previous list.
                        allUsers.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            // Every key is read with getString. A missing key throws
                            // JSONException, which stops the loop with only the rows parsed so
                            // far, and skips the refilter below.
                            allUsers.add(new ActiveuserModel(json.getString("username"), json.getString("ddLiveId"),
                                    json.getString("profilepic"), json.getString("usersId"), json.getString("followstatus"),
                                    json.getString("roomId"), json.getString("rtmpUrl")));
                        }
                        // Reapplies the current search text, so a query typed before the reply
                        // arrived still holds.
                        filter(edtSearch.getText().toString());
                    }
                } catch (JSONException e) {
                    Log.d("exce", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the lists stay as they were.
                Log.e("activeuserslist", String.valueOf(error));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Empty string when no user id is stored.
                params.put("usersId", userId);
                return params;
            }
        };
        // Sent through the application-wide Volley queue, which delivers both listeners on the
        // main thread.
        MyController.getInstance().addToRequestQueue(request);
    }
}
