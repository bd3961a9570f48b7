/*
 * Shows a bottom sheet that lets the user choose between a random PK and a PK matched against a
 * friend, recording the choice in shared preferences. onCreateView reads the stored session
 * values, wires the views and immediately posts a friend-list request, so the list is usually
 * filled by the time the user opens the friend panel. Tapping the match icon only swaps the option
 * panel for the friend panel. Either final button writes "pktype" as "random" or "match" and
 * dismisses the sheet; the fragment starts nothing else, so whatever reads that key decides what
 * happens next.
 */
package com.zenvelio.livestream1.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenvelio.livestream1.Adapter.FriendListAdapter1;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.Model.FriendLIstModel;
import com.zenvelio.livestream1.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom sheet with two visual states, the option panel and the friend-list panel, toggled by
 * visibility rather than by separate fragments.
 */
public class BottomSheetPKFragment extends BottomSheetDialogFragment {
    View view;
    ImageView iv_Pk_Match,iv_Pk_Random;
    String auth_token;
    /**
     * Scratch fields overwritten for each friend parsed in getFriendList; after a response they
     * hold the values of the last entry in "userslist".
     */
    String userId,userName,profile,ddLiveId,status,followUsersId;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Backing list handed to FriendListAdapter1; it is created in onCreateView before the request
     * is sent so the response callback always has a list to append to.
     */
    private ArrayList<FriendLIstModel> friendLIstModels;
    RecyclerView rvCountry;
    FriendListAdapter1 adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Same preference file name the other bottom sheets use, so "auth_token", "usersId" and
     * "pktype" are shared with the rest of the app.
     */
    private String MY_PREFS_NAME = "Mypreference";
    LinearLayout lytFriendList,lytPkOption;
    Button btnMatchFriendList;
    RecyclerView rvFriendlist;
    TextView tvNodata;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        // The theme must be set before super.onCreate so the dialog is built with the custom
        // bottom sheet style; any failure is only logged, leaving the default style.
        try {
            setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
            super.onCreate(savedInstanceState);
        }catch (Exception e){
            Log.d("e",""+e.toString());
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pk_option,container, false);
        sharedPreferences = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // Second handle on the same preference file, used only by the click handlers to store
        // "pktype".
        editor = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        // A missing token or user id becomes an empty string, which is then sent as is in the
        // request header and body.
        auth_token = sharedPreferences.getString("auth_token", "");
        userId= sharedPreferences.getString("usersId","");

        iv_Pk_Match = view.findViewById(R.id.iv_Pk_Match);
        iv_Pk_Random = view.findViewById(R.id.iv_Pk_Random);
        lytFriendList=view.findViewById(R.id.lytFriendList);
        lytPkOption=view.findViewById(R.id.lytPkOption);
        btnMatchFriendList=view.findViewById(R.id.btnMatch);
        rvFriendlist= view.findViewById(R.id.rvFriendlist);
        tvNodata=view.findViewById(R.id.tvNodata);
        friendLIstModels=new ArrayList<>();
        // Sent as soon as the view is built, whichever option the user later picks.
        getFriendList();

        iv_Pk_Match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the visibility changes here; no preference is written until btnMatch is
                // pressed in the friend panel.
                lytPkOption.setVisibility(View.GONE);
                lytFriendList.setVisibility(View.VISIBLE);
            }
        });

        iv_Pk_Random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "Random", Toast.LENGTH_SHORT).show();
                // The stored value is the only output of this choice, read back by whatever later
                // checks "pktype".
                editor.putString("pktype", "random");
                editor.apply();
                editor.commit();
               dismiss();
            }
        });

        btnMatchFriendList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "match", Toast.LENGTH_SHORT).show();
                // Records "match" without any friend id; which friend was picked is not read here,
                // so any such selection must be handled by FriendListAdapter1.
                editor.putString("pktype", "match");
                editor.apply();
                editor.commit();
                dismiss();
            }
        });
        return view;
    }
    /**
     * Posts the user's id to the friend-list endpoint and, on a "status" of "1", builds one
     * FriendLIstModel per entry in "userslist" and attaches a vertical list to rvFriendlist.
     * Volley delivers the callbacks on the main thread, which is why views are updated directly
     * inside them.
     */
    public  void getFriendList() {
        RequestQueue queue = MyController.getInstance().getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.POST, URLCollection.friendlist, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("friendlist", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.equals(null) && !jsonObject.equals("")) {
                        // The status is compared as the string "1"; any other value, including a
                        // numeric 0, falls to the no-data branch that hides the list.
                        if (jsonObject.getString("status").equals("1")) {
                            tvNodata.setVisibility(View.GONE);
                            rvFriendlist.setVisibility(View.VISIBLE);
                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("userslist");
                                // With status "1" but an empty array the loop adds nothing and an
                                // empty list is still attached, so tvNodata stays hidden.
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Log.e("xxx2", "onResponse: " + friendLIstModels.size());
                                        JSONObject friend = jsonArray.getJSONObject(i);
                                        // Each of the five keys must be present as a string; a
                                        // missing key throws JSONException, caught below, which
                                        // stops parsing and skips attaching the adapter.
                                        followUsersId = friend.getString("followUsersId");
                                        status = friend.getString("status");
                                        userName = friend.getString("userName");
                                        profile = friend.getString("profile");
                                        ddLiveId = friend.getString("ddLiveId");
                                        FriendLIstModel friendModel = new FriendLIstModel(followUsersId, status, userName, profile,ddLiveId);
                                        friendLIstModels.add(friendModel);
                                    }
                                        Log.e("xxx1", "onResponse: "+friendLIstModels.size());
                                        // The adapter is created once, after all rows are added,
                                        // so no change notification is needed; 3 friends in the
                                        // response give 3 rows.
                                        layoutManager = new LinearLayoutManager(getActivity());
                                        rvFriendlist.setLayoutManager(layoutManager);
                                        rvFriendlist.setHasFixedSize(true);
                                        adapter = new FriendListAdapter1(getActivity(), friendLIstModels,0);
                                        rvFriendlist.setAdapter(adapter);


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            rvFriendlist.setVisibility(View.GONE);
                            tvNodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Shown only if the parsed object compares equal to null or an empty
                        // string.
                        Toast.makeText(getActivity(), "Not connected to Service!.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.d("exce", e.toString());
                    e.getStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only server errors with a body are examined; the body is decoded with
                        // the charset from the response headers, falling back to utf-8, then
                        // parsed as JSON, and decode or parse failures are printed.
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError && response != null) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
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
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token", auth_token);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params1 = new HashMap<>();
                // Reads "usersId" from preferences again at send time rather than using the cached
                // userId field; both come from the same key.
                params1.put("usersId", sharedPreferences.getString("usersId", ""));
                Log.e("para12", params1.toString());
                return params1;
            }
        };
        queue.add(sr);
    }
}
