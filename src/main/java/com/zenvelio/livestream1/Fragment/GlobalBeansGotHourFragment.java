/*
 * Shows an hourly global ranking of beans received, and reports how many beans the signed-in user
 * gained since the last check. When the view is created, it reads the auth token and user id from
 * shared preferences and creates two sets of parallel lists. It then calls showList once and
 * schedules getUpdatedBeans to repeat every 15 minutes until onDestroyView cancels it. showList
 * fills the first three ranked entries into a horizontal strip and the remaining entries into a
 * vertical list. getUpdatedBeans compares the server's beansReceived total with the total stored
 * in preferences, then stores the new total.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.zenvelio.livestream1.Adapter.GlobalBeansGotAdapter;
import com.zenvelio.livestream1.Adapter.RankingHourslyBeansGotAdapter;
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
 * Both Volley callbacks write to this fragment's fields, and Volley delivers responses on the main
 * thread, so they run in turn with the Handler runnable.
 */
public class GlobalBeansGotHourFragment extends Fragment {
    View view;
    SharedPreferences sharedPreferences;
    /**
     * showList and getUpdatedBeans both read this preferences file, and getUpdatedBeans also
     * writes the "beans" key into it.
     */
    private String MY_PREFS_NAME = "Mypreference";
    String auth_token,userId,previousBeans;
    RecyclerView rvRankingList, rvRanklist;
    RecyclerView.LayoutManager layoutManager;
    RankingHourslyBeansGotAdapter adapter;
    GlobalBeansGotAdapter adapter1;
    SharedPreferences.Editor editor;
    private ProgressDialog mProgressDialog;
    /**
     * These are scratch fields that are overwritten for every JSON entry parsed; getUpdatedBeans
     * also reuses beans to hold the latest total.
     */
    String usersId, beans,userName, profile,livestatus,ddLiveId,followstatus;
    /**
     * These seven parallel lists hold ranks four and below, so index k in each list describes the
     * same user.
     */
    private ArrayList<String> listusersId;
    private ArrayList<String> listbeans;
    private ArrayList<String> listuserName;
    private ArrayList<String> listlivestatus;
    private ArrayList<String> listddLiveId,listfollowstatus;
    private ArrayList<String> listprofile;
    /**
     * These seven parallel lists hold the first three entries of the response, in response order,
     * and feed the horizontal top strip.
     */
    private ArrayList<String> RlistusersId;
    private ArrayList<String> Rlistbeans;
    private ArrayList<String> RlistuserName;
    private ArrayList<String> Rlistlivestatus;
    private ArrayList<String> RlistddLiveId,Rlistfollowstatus;
    private ArrayList<String> Rlistprofile;
    int cnt = 0;
    ImageView ivProfiletop1,ivProfiletop2,ivProfiletop3;
    TextView tvBeans1,tvBeans2,tvBeans3,tvProfile1,tvProfile2,tvProfile3;
    LinearLayout lytTop1h,lytTop2h,lytTop3h;
    TextView updatedbeans;
    /**
     * This handler drives the repeating bean check and is cleared in onDestroyView.
     */
    Handler handler;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.global_beanscounthourfragment, container, false);
        // The token and id are read once here, so showList sends the values present when the view
        // was created.
        sharedPreferences = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        auth_token = sharedPreferences.getString("auth_token", "");
        userId = sharedPreferences.getString("usersId", "");
        // The editor comes from the same preferences file, so a value written through it is what
        // sharedPreferences reads on the next tick.
        editor = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        Log.d("auth_token", auth_token.isEmpty() ? "empty" : "present");
        // This must run after inflation because initView looks views up through the view field.
        initView();
        // The lists are created before showList, whose callback appends to them. They are rebuilt
        // on every onCreateView, so a recreated view starts from empty lists instead of adding
        // duplicate rows.
        listusersId = new ArrayList<String>();
        listbeans = new ArrayList<String>();
        listuserName = new ArrayList<String>();
        listprofile = new ArrayList<String>();
        listlivestatus = new ArrayList<String>();
        listddLiveId = new ArrayList<String>();
        listfollowstatus = new ArrayList<String>();
        RlistusersId = new ArrayList<String>();
        Rlistbeans = new ArrayList<String>();
        RlistuserName = new ArrayList<String>();
        Rlistprofile = new ArrayList<String>();
        Rlistlivestatus = new ArrayList<String>();
        RlistddLiveId = new ArrayList<String>();
        Rlistfollowstatus = new ArrayList<String>();
        showList();
        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // here, so the runnable may touch updatedbeans.
        handler = new Handler();
        // 15 × 60000 ms = 900000 ms.
        int delay = 15*60000; // 15 minutes

        // The first check fires after one full delay, not immediately. The runnable then reposts
        // itself, so checks repeat at 15, 30, 45 minutes and so on.
        handler.postDelayed(new Runnable() {
            public void run() {
                getUpdatedBeans();
                handler.postDelayed(this, delay);
            }
        }, delay);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback, which stops the self-reposting runnable
        // once the view it updates is gone.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * These lookups need view to be inflated already. The top-three ImageViews and TextViews
     * declared above are not looked up here.
     */
    public void initView() {
        rvRankingList = view.findViewById(R.id.rvRankingList);
        rvRanklist = view.findViewById(R.id.rvRanklist);
        updatedbeans = view.findViewById(R.id.updatedbeans);
    }
    public void showList() {
        // This is a form POST that sends usersId as a body parameter and the auth token as a
        // header.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.getrankingrecords,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        try {
                            //converting the string to json array object
                            JSONObject jsonObject = new JSONObject(response);
                            // If the key is missing, the outer catch handles it, no adapters are
                            // attached, and both lists stay blank.
                            JSONArray array = jsonObject.getJSONArray("hoursdetailsbeansgotglobal");
                            Log.d("weekdetailsgift", "" + array.length());
                            //traversing through all the object
                            for (int i = 0; i < array.length(); i++) {

                                // The per-entry try skips a malformed entry but i still advances.
                                // For example, if entry 1 fails, the top strip holds entries 0 and
                                // 2, and entry 3 still goes to the vertical list.
                                try {
                                    JSONObject entry = array.getJSONObject(i);
                                    usersId = entry.getString("usersId");
                                    beans = entry.getString("beans");
                                    userName = entry.getString("userName");
                                    profile = entry.getString("profile");
                                    livestatus = entry.getString("livestatus");
                                    ddLiveId = entry.getString("ddLiveId");
                                    followstatus = entry.getString("followstatus");

                                    if (userName.equals("")|| userName.equals(null)) {
                                        userName = "";
                                    }

                                    if (profile.equals("")||profile.equals(null)) {
                                        profile = "";
                                    }

                                    // Positions 0, 1 and 2 go into the R lists in that order. For
                                    // example, a 5-entry array gives 3 top entries and 2 vertical
                                    // rows.
                                    if (i == 0) {

                                        RlistusersId.add(usersId);
                                        Rlistbeans.add(beans);
                                        RlistuserName.add(userName);
                                        Rlistprofile.add(profile);
                                        Rlistlivestatus.add(livestatus);
                                        RlistddLiveId.add(ddLiveId);
                                        Rlistfollowstatus.add(followstatus);

                                    }
                                    else if (i == 1) {
                                        RlistusersId.add(usersId);
                                        Rlistbeans.add(beans);
                                        RlistuserName.add(userName);
                                        Rlistprofile.add(profile);
                                        Rlistlivestatus.add(livestatus);
                                        RlistddLiveId.add(ddLiveId);
                                        Rlistfollowstatus.add(followstatus);

                                    }
                                    else if (i == 2) {
                                        RlistusersId.add(usersId);
                                        Rlistbeans.add(beans);
                                        RlistuserName.add(userName);
                                        Rlistprofile.add(profile);
                                        Rlistlivestatus.add(livestatus);
                                        RlistddLiveId.add(ddLiveId);
                                        Rlistfollowstatus.add(followstatus);

                                    }

                                    // Only indexes from 3 upward reach the vertical list, so an
                                    // array of three or fewer entries leaves it empty.
                                    if (i > 2) {
                                        listusersId.add(usersId);
                                        listbeans.add(beans);
                                        listuserName.add(userName);
                                        listprofile.add(profile);
                                        listlivestatus.add(livestatus);
                                        listddLiveId.add(ddLiveId);
                                        listfollowstatus.add(followstatus);
                                    }

                                    // Only the sizes of the vertical-list arrays are logged, and
                                    // they are logged once per entry.
                                    Log.d("reid", "" + listusersId.size());
                                    Log.d("reb", "" + listbeans.size());
                                    Log.d("rep", "" + listprofile.size());
                                    Log.d("rel", "" + listlivestatus.size());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            //creating adapter object and setting it to recyclerview
                            layoutManager = new LinearLayoutManager(getActivity());
                            rvRankingList.setLayoutManager(layoutManager);
                            rvRankingList.setHasFixedSize(true);
                            // The adapter receives the lists themselves, so the order of its
                            // arguments must match the adapter's constructor.
                            adapter = new RankingHourslyBeansGotAdapter(getContext(), listusersId, listbeans,listuserName ,listprofile,listlivestatus,listddLiveId,listfollowstatus);
                            rvRankingList.setAdapter(adapter);

                            // A fresh horizontal manager is needed because a LayoutManager cannot
                            // be shared between two RecyclerViews.
                            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                            rvRanklist.setLayoutManager(layoutManager);
                            rvRanklist.setHasFixedSize(true);
                            adapter1 = new GlobalBeansGotAdapter(getContext(), RlistusersId, Rlistbeans,RlistuserName,Rlistprofile,Rlistlivestatus,RlistddLiveId,Rlistfollowstatus);
                            rvRanklist.setAdapter(adapter1);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                // Only a ServerError that carries a body is decoded, using the header charset with
                // UTF-8 as the fallback. No error path changes the UI.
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
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The token travels as an "auth_token" header, not in the form body.
                HashMap<String, String> params = new HashMap<>();
                params.put("auth_token", auth_token);
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // userId was captured in onCreateView, not re-read from preferences here.
                params.put("usersId", userId);
                Log.e("para", params.toString());
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Called only from the Handler runnable. It fetches the user's lifetime beansReceived and
     * shows the gain since the previous stored value.
     */
    public void getUpdatedBeans(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.viewersdetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A "message" of "1" marks success; any other value is shown to the
                            // user as a toast.
                            if(jsonObject.getString("message").equals("1")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("details");
                                beans = jsonObject1.getString("beansReceived");
                                // When no "beans" key exists yet, the current total becomes the
                                // default, so the very first check reports no beans.
                                previousBeans = sharedPreferences.getString("beans", beans);
                                Log.d("tempbeans",previousBeans);
                                // The new total is saved before the comparison. The next tick
                                // therefore measures the gain from this point, not from the first
                                // check.
                                editor.putString("beans", beans).apply();
                                // This is a string comparison, so an equal total takes this branch
                                // without any parsing.
                                if(beans.equals(previousBeans)){
                                    updatedbeans.setText("You received no Beans this hour");
                                }
                                else{
                                    // For example, a stored "120" and a server "150" give
                                    // Long.parseLong("150") - Long.parseLong("120") = 30, so the
                                    // text reads "You received 30 beans in this hour".
                                    updatedbeans.setText("You received "+(Long.parseLong(beans)-Long.parseLong(previousBeans))+" beans in this hour");
                                }
                            }
                            else{
                                // getContext() is used here because the runnable is cancelled in
                                // onDestroyView.
                                Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Log.d("exce",e.toString());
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
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Unlike showList, this request sends only Content-Type and no auth_token header.
                HashMap<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // usersId is read from preferences on every call, so a value changed after the
                // view was created is picked up on the next tick.
                params.put("usersId", sharedPreferences.getString("usersId", ""));
                Log.e("para", params.toString());
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(stringRequest);
    }
}
