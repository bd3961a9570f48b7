/*
 * Shows a two-column grid of live rooms tagged "multiguest", fetched from the server. onCreateView
 * inflates the layout, binds views through initviews, sets up the grid and then calls livestream,
 * which is also the pull-to-refresh action. livestream empties the shared list and posts the tag
 * as a form field. On a status of "1" it refills the list from the response and sets a fresh
 * PopularAllAdapter over it; any other status hides the grid and shows the not-available views.
 * initviews must run before livestream, because livestream touches the refresh layout and the
 * views that initviews finds.
 */
package com.zenvelio.livestream1.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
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

public class Multiguest extends Fragment {

    View view;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Backing list for the adapter; the same instance is cleared and refilled on every fetch, so
     * an adapter built over it sees each refill.
     */
    List<AllLiveData> list;
    /**
     * Null until the first successful response; each later response replaces it with a new adapter
     * over the same list.
     */
    private PopularAllAdapter adapter;
    private RecyclerView recyclerView;
    LinearLayout linNotAvailable;
    TextView tvNotAvailable;
    SharedPreferences sharedPreferences;
    private String MY_PREFS_NAME = "Mypreference";

    String userId;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all,container,false);
        sharedPreferences = getActivity().getSharedPreferences(MY_PREFS_NAME,Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("usersId","");
        list = new ArrayList<>();

        // Views must be bound before the grid setup and before livestream, which calls
        // setRefreshing on the refresh layout.
        initviews();
        recyclerView.setHasFixedSize(false);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // Pull-to-refresh repeats the same fetch; livestream itself stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                livestream();
            }
        });
        // Initial load when the view is first created.
        livestream();
        return view;
    }


    /**
     * Clears the current list before the request is queued, so the grid stays empty while the
     * response is pending, and stays empty if the request fails.
     */
    public void livestream(){
        list.clear();
        // Notifies the existing adapter, if any, so it does not keep drawing rows for the items
        // just removed from the list.
        if (adapter != null) adapter.notifyDataSetChanged();
        // The spinner is stopped as soon as the request is queued, not when the response arrives.
        swipeRefreshLayout.setRefreshing(false);
        MyController.getInstance().addToRequestQueue(
                new StringRequest(Request.Method.POST, URLCollection.sortliveusersbytagname, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ResponseLivedance", response);
                        try {
                            final JSONObject jsonObject=new JSONObject(response);
                            if (jsonObject.equals(null) && !jsonObject.equals("")){

                                Toast.makeText(getActivity(), "Not connected to Service!.", Toast.LENGTH_SHORT).show();
                            }else {
                                // getString throws JSONException when "status" is missing; the
                                // outer catch only logs it.
                                String  status=jsonObject.getString("status");
                                if (status.equals("1")){
                                    try {
                                        // Inside this inner try, any failure stops the loop, such
                                        // as an entry that lacks one of the four keys. The list
                                        // keeps the entries read so far, but no new adapter is
                                        // set.
                                        JSONArray jsonArray=jsonObject.getJSONArray("activeuserslist");
                                        if (jsonArray!=null){
                                            // Cleared again here so that, when two fetches
                                            // overlap, each response rebuilds the list from
                                            // scratch instead of appending to the other's entries.
                                            list.clear();
                                            for (int i=0;i<jsonArray.length();i++){

                                                AllLiveData liveData = new AllLiveData();
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                                // Hidden once per entry; with an empty array the
                                                // loop never runs, so these views keep whatever
                                                // visibility they had.
                                                tvNotAvailable.setVisibility(View.GONE);
                                                linNotAvailable.setVisibility(View.GONE);
                                                // Field mapping: roomId to roomid, ddLiveId to
                                                // userName, usersId to liveId, tagname to tagname.
                                                // For example,
                                                // {"roomId":"r1","ddLiveId":"a","usersId":"7","tagname":"multiguest"}
                                                // yields an item whose liveId is "7" and whose
                                                // userName is "a".
                                                liveData.setRoomid(jsonObject1.getString("roomId"));
                                                liveData.setUserName(jsonObject1.getString("ddLiveId"));
                                                liveData.setLiveId(jsonObject1.getString("usersId"));
                                                liveData.setTagname(jsonObject1.getString("tagname"));

                                                list.add(liveData);
                                            }
                                            Log.e("ListCount", "" + list.size());

                                            recyclerView.setVisibility(View.VISIBLE);
                                            // A fresh adapter is set after each successful parse
                                            // instead of notifying the old one.
                                            adapter = new PopularAllAdapter(getActivity(),list);
                                            recyclerView.setAdapter(adapter);

                                        }
                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                                else {
                                    // Any status other than "1" swaps the grid for the
                                    // not-available message.
                                    tvNotAvailable.setVisibility(View.VISIBLE);
                                    linNotAvailable.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }

                            }


                        } catch (JSONException e) {
                            Log.d("exce", e.toString());
                            e.getStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a ServerError that carries a response body is decoded, using the
                        // charset from the response headers or utf-8 when none is given. Other
                        // errors fall through, and the list stays empty.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (error instanceof ServerError && networkResponse != null) {
                            try {
                                String res = new String(networkResponse.data,
                                        HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }

                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", "application/x-www-form-urlencoded");

                        return headers;
                    }

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        // The sole form field is this fixed tag value.
                        params.put("tagname","multiguest");
                        Log.e("para12",params.toString());
                        return params;
                    }
                }
        );
    }
    /**
     * Looks up the views in the inflated layout; view must be assigned first.
     */
    public void initviews(){
        recyclerView=view.findViewById(R.id.recyclerview);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        tvNotAvailable = view.findViewById(R.id.tvNotAvailable);
        linNotAvailable =view.findViewById(R.id.linNotAvailable);
    }
}
