/*
 * Shows a two-column grid of live users tagged "teacher", fetched by POSTing that fixed tag to the
 * sort-by-tagname endpoint. onCreateView finds the views through initviews, loads once, and
 * swipe-to-refresh repeats the same load. livestream clears the shared list and sends the request.
 * A status "1" response rebuilds the list and binds a new PopularAllAdapter, while any other
 * status shows the not-available views.
 */
package com.zenvelio.livestream1.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.zenvelio.livestream1.Adapter.PopularAllAdapter;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.ModelClass.AllLiveData;
import com.zenvelio.livestream1.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Teacher extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Null until the first successful response, then replaced on each success.
     */
    private PopularAllAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    View view;
    /**
     * Shared with the adapter; it is emptied when a request is sent and refilled from the
     * response.
     */
    List<AllLiveData> list;
    LinearLayout linNotAvailable;
    TextView tvNotAvailable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_teacher, container, false);
        list = new ArrayList<>();
        // Must run before livestream, which uses the swipe layout and placeholder views.
        initviews();
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the same request, since there are no filters to change.
                livestream();
            }
        });
        livestream();


        return view;
    }

    public void livestream() {
        // Clearing and notifying empties the grid while the request is pending.
        list.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        // The spinner stops at send time, not on response.
        swipeRefreshLayout.setRefreshing(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.sortliveusersbytagname, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("ResponseLive", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.equals(null) && !jsonObject.equals("")) {
                        Toast.makeText(getActivity(), "Not connected to Service!.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only status "1" is read as data; other values show the placeholder.
                        if (jsonObject.getString("status").equals("1")) {
                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("activeuserslist");
                                if (jsonArray != null) {
                                    // Clearing again means a later overlapping response replaces
                                    // an earlier one instead of appending to it.
                                    list.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        AllLiveData liveData = new AllLiveData();
                                        JSONObject jdata = jsonArray.getJSONObject(i);
                                        // Hidden per entry, so an empty array leaves the
                                        // placeholder's visibility unchanged.
                                        tvNotAvailable.setVisibility(View.GONE);
                                        linNotAvailable.setVisibility(View.GONE);

                                        liveData.setRoomid(jdata.getString("roomId"));
                                        // The display name is taken from the "ddLiveId" key. Only
                                        // these four fields are copied into each item.
                                        liveData.setUserName(jdata.getString("ddLiveId"));
                                        liveData.setLiveId(jdata.getString("usersId"));
                                        liveData.setTagname(jdata.getString("tagname"));
                                        list.add(liveData);
                                    }
                                    Log.e("ListCount", "" + list.size());
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // A new adapter is bound on each success.
                                    adapter = new PopularAllAdapter(getActivity(), list);
                                    recyclerView.setAdapter(adapter);

                                }
                            } catch (Exception e) {
                                // A missing key stops the loop. Items added so far stay in the
                                // list, but no new adapter is bound.
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            // Any non-"1" status hides the grid and shows the placeholder.
                            tvNotAvailable.setVisibility(View.VISIBLE);
                            linNotAvailable.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException ex) {
                    // A parse failure or a missing "status" is only logged, and the grid stays
                    // cleared.
                    Log.d("exce", ex.toString());
                    ex.getStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Only a ServerError body is decoded and parsed, and the result is discarded, so
                // errors leave the grid empty.
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        new JSONObject(res);
                    } catch (UnsupportedEncodingException en) {
                        en.printStackTrace();
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                // Matches the form-encoded body Volley builds from getParams.
                map.put("Content-Type", "application/x-www-form-urlencoded");
                return map;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                // The tag is fixed, so this screen only ever requests users tagged "teacher".
                map.put("tagname", "teacher");
                Log.e("para12", map.toString());
                return map;
            }
        };

        // The request goes onto the shared queue held by MyController.
        MyController.getInstance().addToRequestQueue(stringRequest);
    }

    public void initviews() {
        // These views are used by livestream's callbacks and must be found before it runs.
        recyclerView = view.findViewById(R.id.recyclerview);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        tvNotAvailable = view.findViewById(R.id.tvNotAvailable);
        linNotAvailable = view.findViewById(R.id.linNotAvailable);
    }
}
