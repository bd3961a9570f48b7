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

/**
 * Shows the hourly global gift-sent ranking. The first three entries go into the horizontal
 * rvRanklist through the R-prefixed lists, and every later entry goes into the vertical
 * rvRankingList.
 */
public class GlobalGiftSentHourFragment extends Fragment {
    String auth_token, usersId, beans, userName, profile, livestatus, ddLiveId, followstatus,userId;
    RecyclerView.LayoutManager layoutManager;
    View view;
    RecyclerView rvRankingList, rvRanklist;
    RankingGiftSendAdapter adapter;
    GlobalGiftsendAdapter adapter1;
    TextView tvProfile1, tvProfile2, tvProfile3, tvBeans1, tvBeans2, tvBeans3;
    LinearLayout lytTopgh1, lytTopgh2, lytTopgh3;
    ImageView ivProfiletop1, ivProfiletop2, ivProfiletop3;
    TextView  updatedbeans;
    private ProgressDialog mProgressDialog;
    private String MY_PREFS_NAME = "Mypreference";
    SharedPreferences sharedPreferences;
    private ArrayList<String> listusersId;
    private ArrayList<String> listbeans;
    private ArrayList<String> listuserName;
    private ArrayList<String> listprofile;
    private ArrayList<String> listlivestatus;
    private ArrayList<String> listddLiveId;
    private ArrayList<String> listfollowstatus;

    /**
     * The seven R-prefixed lists, like the seven lists above them, are parallel: index k in each
     * list describes the same user. Keep all seven the same length, because the adapters receive
     * them together.
     */
    private ArrayList<String> RlistusersId;
    private ArrayList<String> Rlistbeans;
    private ArrayList<String> RlistuserName;
    private ArrayList<String> Rlistprofile;
    private ArrayList<String> Rlistlivestatus;
    private ArrayList<String> RlistddLiveId;
    private ArrayList<String> Rlistfollowstatus;
    SharedPreferences.Editor editor;
    Handler handler;

    public GlobalGiftSentHourFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.global_giftsenthourfragment, container, false);
        sharedPreferences = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        auth_token = sharedPreferences.getString("auth_token", "");
        // The user id is read once here and reused by showList, while getUpdatesGiftSent reads the
        // same key again each time a request is built.
        userId = sharedPreferences.getString("usersId", "");
        editor = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        // The views have to be bound before showList, because its response callback uses
        // rvRankingList and rvRanklist.
        initView();
        // The lists are created fresh before showList because its callback only appends and never
        // clears. Reusing old lists would show duplicate rows.
        listusersId = new ArrayList<>();
        listbeans = new ArrayList<>();
        listuserName = new ArrayList<>();
        listprofile = new ArrayList<>();
        listlivestatus = new ArrayList<>();
        listddLiveId = new ArrayList<>();
        listfollowstatus = new ArrayList<>();
        RlistusersId = new ArrayList<>();
        Rlistbeans = new ArrayList<>();
        RlistuserName = new ArrayList<>();
        Rlistprofile = new ArrayList<>();
        Rlistlivestatus = new ArrayList<>();
        RlistddLiveId = new ArrayList<>();
        Rlistfollowstatus = new ArrayList<>();
        showList();
        handler = new Handler();
        // Re-schedules itself every 15 minutes without doing any work
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, 900000);
            }
        }, 900000);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the self-posting runnable. Without this it would keep reposting every 15 minutes
        // after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public void initView() {
        rvRankingList = view.findViewById(R.id.rvRankingList);
        rvRanklist = view.findViewById(R.id.rvRanklist99);
        updatedbeans = view.findViewById(R.id.updatedbeans);
    }



    /**
     * Loads the ranking and builds both lists in a single request. If the response has no
     * "hoursdetailsgiftsendglobal" array, the outer catch is taken and neither list gets an
     * adapter.
     */
    public void showList() {
        StringRequest strReq = new StringRequest(Request.Method.POST, URLCollection.getrankingrecords, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("hoursdetailsgiftsendglobal");
                    Log.d("jsonArray1234", "" + jsonArray.length());
                    // The fields are shared across iterations, but all seven are overwritten
                    // before any add, so no value carries over from the previous entry.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            // If any key is missing, getString throws before anything is added, so
                            // that entry is dropped. The index still advances, so a bad entry
                            // among the first three leaves the top row short.
                            jsonObject = jsonArray.getJSONObject(i);
                            usersId = jsonObject.getString("usersId");
                            // The bean count shown comes from the "diamandSend" field.
                            beans = jsonObject.getString("diamandSend");
                            userName = jsonObject.getString("userName");
                            profile = jsonObject.getString("profile");
                            livestatus = jsonObject.getString("livestatus");
                            ddLiveId = jsonObject.getString("ddLiveId");
                            followstatus = jsonObject.getString("followstatus");

                            if (userName.equals("") || userName.equals(null)) {
                                userName = "";
                            }
                            if (profile.equals("") || profile.equals(null)) {
                                profile = "";
                            }
                            // This server placeholder is shown as the unfollowed state.
                            if (followstatus.equals("Data Not Found")) {
                                followstatus = "unfollow";
                            }
                            // Only indices 0, 1 and 2 go to the top row. For example, 5 entries
                            // give 3 in the R lists and 2 in the rest. With 3 or fewer entries,
                            // the vertical list stays empty.
                            if (i == 0) {
                                RlistusersId.add(usersId);
                                Rlistbeans.add(beans);
                                RlistuserName.add(userName);
                                Rlistprofile.add(profile);
                                Rlistlivestatus.add(livestatus);
                                RlistddLiveId.add(ddLiveId);
                                Rlistfollowstatus.add(followstatus);
                            } else if (i == 1) {
                                RlistusersId.add(usersId);
                                Rlistbeans.add(beans);
                                RlistuserName.add(userName);
                                Rlistprofile.add(profile);
                                Rlistlivestatus.add(livestatus);
                                RlistddLiveId.add(ddLiveId);
                                Rlistfollowstatus.add(followstatus);
                            } else if (i == 2) {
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
                                listfollowstatus.add(followstatus);                            }
                            Log.d("reid", "" + listusersId.size());
                            Log.d("reb", "" + listbeans.size());
                            Log.d("rep", "" + listprofile.size());
                            Log.d("rel", "" + listlivestatus.size());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    try {
                        // Each RecyclerView needs its own layout manager, so the shared field is
                        // given a new instance before the horizontal list is set up.
                        layoutManager = new LinearLayoutManager(getActivity());
                        rvRankingList.setLayoutManager(layoutManager);
                        rvRankingList.setHasFixedSize(true);
                        adapter = new RankingGiftSendAdapter(getContext(), listusersId, listbeans, listuserName, listprofile, listlivestatus,listddLiveId,listfollowstatus);

                        rvRankingList.setAdapter(adapter);

                        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        rvRanklist.setLayoutManager(layoutManager);
                        rvRanklist.setHasFixedSize(true);
                        adapter1 = new GlobalGiftsendAdapter(getContext(), RlistusersId, Rlistbeans, RlistuserName, Rlistprofile, Rlistlivestatus,RlistddLiveId,Rlistfollowstatus);

                        rvRanklist.setAdapter(adapter1);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("ListException12", e.toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("ListException", e.toString());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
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

            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("auth_token", auth_token);
                // This header is sent along with the form-encoded body that getParams supplies.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("usersId", userId);
                Log.e("para", params.toString());
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(strReq);
    }
    //get updates for gift sent
    public void getUpdatesGiftSent() {
        StringRequest strReq = new StringRequest(Request.Method.POST, URLCollection.getrankingrecords, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A "message" of exactly "1" means gifts were sent. Any other value shows the
                    // no-gifts text. If the key is missing, the text is left as it was.
                    String msg = jsonObject.getString("message");
                    if (msg.equals("1")) {

                        updatedbeans.setText("You sent gifts this hour");
                    } else {

                        updatedbeans.setText("You sent no gifts this hour");
                    }
                } catch (JSONException e) {
                    Log.d("exce", e.toString());

                    e.getStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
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

            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("auth_token", auth_token);
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // This is read at send time, so it reflects the current stored id rather than the
                // value cached in onCreateView.
                params.put("usersId", sharedPreferences.getString("usersId", ""));
                Log.e("para", params.toString());
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(strReq);
    }
}
