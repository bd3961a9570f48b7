/*
 * Shows today's global ranking of gift senders in two lists, filled from one POST to the ranking
 * endpoint. onCreateView reads the stored auth token and user id, binds the views, creates two
 * groups of seven parallel string lists, then calls showList. Its response handler fills the lists
 * and attaches an adapter to each RecyclerView: the first three entries go to a horizontal top row
 * and every later entry to a vertical list below it. getUpdatesGiftSent queries the same endpoint
 * and sets a status line from its message field, and a Handler runnable reposts itself every 15
 * minutes until onDestroyView clears it.
 */
package com.zenvelio.livestream1.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.zenvelio.livestream1.Adapter.GlobalGiftsendAdapter;
import com.zenvelio.livestream1.Adapter.RankingGiftSendAdapter;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalGiftSentTodayFragment extends Fragment {
    /**
     * Drives the horizontal top row rvRanklist, while adapter drives rvTodayBeanslist; both are
     * replaced on each successful showList response.
     */
    GlobalGiftsendAdapter adapter1;
    RankingGiftSendAdapter adapter;
    /**
     * Shared by both lists: showList assigns it twice, so after a response it holds the horizontal
     * manager given to rvRanklist.
     */
    RecyclerView.LayoutManager layoutManager;

    RecyclerView rvTodayBeanslist,rvRanklist;
    View view;


    private String MY_PREFS_NAME = "Mypreference";
    /**
     * The sender fields are scratch values overwritten for each JSON entry in showList; auth_token
     * and userId are set once in onCreateView and sent with the showList request.
     */
    String followstatus, auth_token, livestatus, ddLiveId, usersId, beans, userName, profile,userId;
    SharedPreferences sharedPreferences;

    ImageView ivProfiletop1,ivProfiletop2,ivProfiletop3;
    TextView tvBeans1,tvBeans2,tvBeans3,tvProfile1,tvProfile2,tvProfile3,updatedbeans;
    LinearLayout lyToptgt1,lyToptgt2,lyToptgt3;

    /**
     * Parallel lists for entries after the top three: index k in every list describes the same
     * sender. showList only appends to them.
     */
    private ArrayList<String> listusersId, listbeans, listuserName, listprofile, listlivestatus, listddLiveId, listfollowstatus;
    /**
     * Same layout as the lists above, holding at most the entries at positions 0, 1 and 2 of the
     * response array.
     */
    private ArrayList<String> RlistusersId, Rlistbeans, RlistuserName, Rlistprofile, Rlistlivestatus, RlistddLiveId, Rlistfollowstatus;
    private ProgressDialog mProgressDialog;
    SharedPreferences.Editor editor;
    Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.global_giftsent_today_fragment, container, false);
        // Both values fall back to empty strings when nothing is stored, and they are read only
        // here, so showList sends whatever was stored when this view was created.
        sharedPreferences = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        auth_token = sharedPreferences.getString("auth_token", "");
        userId = sharedPreferences.getString("usersId", "");
        editor = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

        // Must run before showList, because the response handler writes into the views found here.
        initView();

        listusersId = new ArrayList<>();
        listbeans = new ArrayList<>();
        listuserName = new ArrayList<>();
        listprofile = new ArrayList<>();
        listlivestatus = new ArrayList<>();
        listddLiveId = new ArrayList<>();
        listfollowstatus = new ArrayList<>();

        // top three senders
        RlistusersId = new ArrayList<>();
        Rlistbeans = new ArrayList<>();
        RlistuserName = new ArrayList<>();
        Rlistprofile = new ArrayList<>();
        Rlistlivestatus = new ArrayList<>();
        RlistddLiveId = new ArrayList<>();
        Rlistfollowstatus = new ArrayList<>();

        // Called after every list exists, since its response handler appends to all fourteen of
        // them.
        showList();
        handler = new Handler();
        // 15 * 60 * 1000 = 900000 ms; the runnable reposts itself with the same delay, so it
        // repeats every 15 minutes for as long as the view lives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, 15 * 60 * 1000);
            }
        }, 15 * 60 * 1000);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback and message, which ends the self-reposting
        // loop so it does not outlive the view.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Looks the views up in the inflated layout, so view must already be set by onCreateView.
     */
    public void initView()
    {
        rvTodayBeanslist = view.findViewById(R.id.rvTodayBeanslist);
        rvRanklist = view.findViewById(R.id.rvRanklist);
        updatedbeans = view.findViewById(R.id.updatedbeans);
    }

    public void showList() {
        // Posts to the ranking endpoint with the auth token header and the cached user id, splits
        // the returned array into top-three and remaining senders, then builds both adapters;
        // Volley delivers the response on the main thread, so the views can be touched directly.
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.getrankingrecords, new Response.Listener<String>() {
            @Override
            public void onResponse(String ServerResponse) {
                Log.e("Response", ServerResponse);
                try {
                    JSONObject jsonObject = new JSONObject(ServerResponse);

                    // A missing or non-array key throws here and jumps to the outer catch, so
                    // neither list gets an adapter.
                    JSONArray jsonArray = jsonObject.getJSONArray("daydetailsgiftsendglobal");
                    Log.d("jsonArray1234", "" + jsonArray.length());

                    for (int i = 0; jsonArray.length() > i; i++) {
                        try {
                            // All seven reads come before any add, so an entry missing a key is
                            // skipped whole and the loop carries on. Placement follows i, not a
                            // count: if entry 1 fails, the top row holds only entries 0 and 2.
                            JSONObject entry = jsonArray.getJSONObject(i);

                            usersId = entry.getString("usersId");
                            // The diamandSend value is what fills the beans lists shown by both
                            // adapters.
                            beans = entry.getString("diamandSend");
                            userName = entry.getString("userName");
                            profile = entry.getString("profile");
                            livestatus = entry.getString("livestatus");

                            ddLiveId = entry.getString("ddLiveId");
                            followstatus = entry.getString("followstatus");
                            if (userName.equals("") || userName.equals(null)) {
                                userName = "";
                            }
                            if (profile.equals("") || profile.equals(null)) {
                                profile = "";
                            }
                            // Turns the server's "Data Not Found" placeholder into "unfollow" for
                            // the adapters.
                            if (followstatus.equals("Data Not Found")) {
                                followstatus = "unfollow";
                            }

                            // the first three entries fill the top ranking row, the rest the list below
                            if( i ==0)
                            {
                                RlistusersId.add(usersId);
                                Rlistbeans.add(beans);
                                RlistuserName.add(userName);
                                Rlistprofile.add(profile);
                                Rlistlivestatus.add(livestatus);
                                RlistddLiveId.add(ddLiveId);
                                Rlistfollowstatus.add(followstatus);
                            }
                            if( i ==1)
                            {
                                RlistusersId.add(usersId);
                                Rlistbeans.add(beans);
                                RlistuserName.add(userName);
                                Rlistprofile.add(profile);
                                Rlistlivestatus.add(livestatus);
                                RlistddLiveId.add(ddLiveId);
                                Rlistfollowstatus.add(followstatus);
                            }
                            if( i ==2)
                            {
                                RlistusersId.add(usersId);
                                Rlistbeans.add(beans);
                                RlistuserName.add(userName);
                                Rlistprofile.add(profile);
                                Rlistlivestatus.add(livestatus);
                                RlistddLiveId.add(ddLiveId);
                                Rlistfollowstatus.add(followstatus);
                            }

                            if (i > 2) {
                                listusersId.add(usersId);
                                listbeans.add(beans);
                                listuserName.add(userName);
                                listprofile.add(profile);
                                listlivestatus.add(livestatus);
                                listddLiveId.add(ddLiveId);
                                listfollowstatus.add(followstatus);
                            }
                            // Logs the lower list sizes after each entry.
                            Log.d("reid", "" + listusersId.size());
                            Log.d("reb", "" + listbeans.size());
                            Log.d("rep", "" + listprofile.size());
                            Log.d("rel", "" + listlivestatus.size());


                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    try {
                        // Adapters are built only after the loop so each receives the filled
                        // lists; any exception here is logged under ListException12 and leaves the
                        // lists without new adapters.
                        layoutManager = new LinearLayoutManager(getActivity());
                        rvTodayBeanslist.setLayoutManager(layoutManager);
                        rvTodayBeanslist.setHasFixedSize(true);
                        adapter = new RankingGiftSendAdapter(getContext(), listusersId, listbeans, listuserName, listprofile, listlivestatus, listddLiveId, listfollowstatus);
                        rvTodayBeanslist.setAdapter(adapter);

                        // Horizontal and not reversed, so the top row shows ranks 1 to 3 from left
                        // to right.
                        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        rvRanklist.setLayoutManager(layoutManager);
                        rvRanklist.setHasFixedSize(true);
                        adapter1 = new GlobalGiftsendAdapter(getContext(), RlistusersId, Rlistbeans, RlistuserName, Rlistprofile, Rlistlivestatus, RlistddLiveId, Rlistfollowstatus);
                        rvRanklist.setAdapter(adapter1);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("ListException12", e.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // networkResponse is null when no HTTP response arrived; only a ServerError with a
                // body is decoded, using the charset from the response headers and utf-8 by
                // default, and any other error shows nothing to the user.
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(res);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    }
                }
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() {
                // Sends the stored token in an auth_token header together with a form-encoded
                // content type.
                final Map<String, String> headers = new HashMap<>();
                headers.put("auth_token", auth_token);
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley encodes this map as the form body of the POST; usersId is the value
                // cached in onCreateView.
                final Map<String, String> params = new HashMap<>();
                params.put("usersId", userId);
                Log.e("para", params.toString());
                return params;
            }
        };
        // Queued through MyController's shared instance; the listeners above run when it
        // completes.
        MyController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Posts to the same endpoint with the same headers but reads only the top-level message field:
     * "1" sets the sent-gifts text, any other value sets the no-gifts text, and a missing field
     * throws JSONException, which is logged under "exce" and leaves the text unchanged.
     */
    public void getUpdatesGiftSent() {


        final StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.getrankingrecords, new Response.Listener<String>() {
            @Override
            public void onResponse(String ServerResponse) {
                Log.e("Response", ServerResponse);
                try {
                    JSONObject jsonObject = new JSONObject(ServerResponse);
                    if (jsonObject.getString("message").equals("1")) {
                        updatedbeans.setText("You sent gifts this hour");
                    } else {
                        updatedbeans.setText("You sent no gifts this hour");
                    }
                } catch (JSONException e1) {
                    Log.d("exce", e1.toString());
                    e1.getStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Handles errors like showList: only a ServerError carrying a body is decoded, and
                // nothing is shown to the user.
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(res);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                final Map<String, String> headers = new HashMap<>();
                headers.put("auth_token", auth_token);
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                // Unlike showList, this reads the preference at request time, so a user id stored
                // after the view was created is sent here.
                params.put("usersId", sharedPreferences.getString("usersId", ""));
                Log.e("para", params.toString());
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(stringRequest);
    }

}
