/*
 * Shows a two-column grid of live users near the device, fetched by POSTing the dashboard's
 * latitude, longitude and a gender filter to the live-stream details endpoint. The gender string
 * is shared state. It starts from the Getset singleton, the filter dialog rewrites both it and the
 * singleton, and getParams reads it when Volley builds the request body. onCreateView must call
 * initviews before the first fetch, because JsonGetLiveuserDetails uses the swipe layout, list and
 * placeholder views found there. Each fetch clears the list first, then either installs a fresh
 * adapter from the response or shows the not-available views when status is not "1".
 */
package com.zenvelio.livestream1.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.zenvelio.livestream1.Adapter.CustomNearByImages;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Dashboard_Activity;
import com.zenvelio.livestream1.Helper.Getset;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.ModelClass.AllLiveData;
import com.zenvelio.livestream1.ModelClass.nearbydata;
import com.zenvelio.livestream1.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Nearby extends Fragment
{
    private ArrayList<String> names;
    private ArrayList<Integer> images;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    View view;
    /**
     * Backing list handed to the adapter; it is cleared when a request is sent and refilled when a
     * response arrives.
     */
    List<AllLiveData> list;
    /**
     * Null until the first successful response; each successful response replaces it with a new
     * instance.
     */
    private CustomNearByImages adapter;
    LinearLayout linNotAvailable;
    TextView tvNotAvailable;
    ImageView iv_close;
    GridView grid;
    /**
     * A new Dialog is built on every filter tap, so listeners attach to fresh views each time.
     */
    private Dialog filterDialogue;
    Getset getset;
    private List<nearbydata> data;
    int genderid;
    /**
     * Sent as the "gender" POST parameter; onCreateView overwrites this default with the value
     * stored in Getset.
     */
    String gender="All";
    LinearLayout llayout_filter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_nearby, container, false);
        llayout_filter=view.findViewById(R.id.llayout_filter);
        // Found in the fragment layout, but DialogFilter later reassigns this field to the
        // dialog's own close button.
        iv_close=view.findViewById(R.id.iv_close);
        list = new ArrayList<>();
        initviews();
        getset = Getset.getInstance();
        // Picks up the filter last stored in the Getset instance, so the first request uses that
        // choice.
        gender=getset.getGender();


        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        llayout_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFilter();
            }
        });
        // Initial load; the refresh listener below repeats it on a swipe.
        JsonGetLiveuserDetails();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every branch fetches. The only difference is that any value other than "Male" or
                // "Female" is reset to "All" before the request is sent.
                if (gender.equals("Male"))
                {
                    JsonGetLiveuserDetails();
                }
                else if (gender.equals("Female"))
                {
                    JsonGetLiveuserDetails();

                }
                else
                {
                    gender="All";
                    JsonGetLiveuserDetails();

                }
            }
        });

        return view;
    }

    public void initviews()
    {
        recyclerView = view.findViewById(R.id.recyclerview);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        tvNotAvailable = view.findViewById(R.id.tvNotAvailable);
        linNotAvailable = view.findViewById(R.id.linNotAvailable);
    }
     public void DialogFilter()
     {
         filterDialogue = new Dialog(getActivity());
         // Transparent window background, so only the inflated layout is drawn.
         filterDialogue.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
         filterDialogue.setContentView(R.layout.dailog_filter);
         RadioGroup gendergroupradio = filterDialogue.findViewById(R.id.gendergroupradio);
         RadioButton all = filterDialogue.findViewById(R.id.rb_all);
         RadioButton female = filterDialogue.findViewById(R.id.rb_female);
         RadioButton male = filterDialogue.findViewById(R.id.rb_male);
         iv_close = filterDialogue.findViewById(R.id.iv_close);
         LinearLayout btnok = filterDialogue.findViewById(R.id.btnok);
         filterDialogue.show();
         Log.e("genderId", "" + female.getText().toString());

         // The buttons are pre-checked before the change listener is attached. Because of this
         // order, restoring the stored choice does not trigger a fetch.
         gender=getset.getGender();
         if (gender.equals("Female"))
         {
             female.setChecked(true);
         }
         else if (gender.equals("Male"))
         {
             male.setChecked(true);

         }
         else
         {
             all.setChecked(true);
         }
         gendergroupradio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(RadioGroup group, int checkedId)
             {
                 // The checked button's label text is the value stored and sent. A label other
                 // than exactly "Female" or "Male" maps to "All".
                 RadioButton Radiobutton = group.findViewById(checkedId);
                 Log.e("checked", "" + Radiobutton.getText().toString());
                 // The raw label goes into Getset before the branch, so Getset can hold the label
                 // while the gender field holds "All".
                 getset.setGender(Radiobutton.getText().toString());
                 if (Radiobutton.getText().toString().equals("Female"))
                 {
                     Radiobutton.setChecked(true);
                     gender="Female";
                     // Each selection change fetches at once while the dialog stays open.
                     JsonGetLiveuserDetails();

                 }
                 else if (Radiobutton.getText().toString().equals("Male"))
                 {
                     Radiobutton.setChecked(true);
                     gender="Male";
                     JsonGetLiveuserDetails();
                 }
                 else
                 {
                     Radiobutton.setChecked(true);
                     gender = "All";
                     JsonGetLiveuserDetails();
                 }

             }
         });
         btnok.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // OK only dismisses the dialog, because the listener has already applied the
                 // selection.
                 int selectedId = gendergroupradio.getCheckedRadioButtonId();
                 RadioButton radioButton1 = filterDialogue.findViewById(selectedId);
                 filterDialogue.dismiss();

             }
         });
         iv_close.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 filterDialogue.dismiss();

             }
         });
     }


    public void JsonGetLiveuserDetails()
    {
        // Clearing and notifying here empties the grid while the request is pending.
        list.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        // The spinner stops when the request is sent, not when the response arrives.
        swipeRefreshLayout.setRefreshing(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.livestreamdetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResponseNeraby", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.equals(null) && !jsonObject.equals("")) {
                        Toast.makeText(getActivity(), "Not connected to Service!.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only status "1" is treated as data. Any other value shows the
                        // placeholder.
                        if (jsonObject.getString("status").equals("1")) {
                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("activeuserslist");
                                if (jsonArray != null) {
                                    // Clearing again means a response overwrites anything an
                                    // earlier overlapping response added, so the last response to
                                    // arrive wins.
                                    list.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        AllLiveData liveData = new AllLiveData();
                                        JSONObject jdata = jsonArray.getJSONObject(i);
                                        // The placeholder is hidden inside the loop, so only a
                                        // non-empty array hides it. An empty array leaves its
                                        // visibility as it was.
                                        tvNotAvailable.setVisibility(View.GONE);
                                        linNotAvailable.setVisibility(View.GONE);
                                        liveData.setRoomid(jdata.getString("roomId"));
                                        liveData.setLiveId(jdata.getString("usersId"));
                                        liveData.setRtmpUrl(jdata.getString("rtmpUrl"));
                                        liveData.setTagname(jdata.getString("tagname"));
                                        liveData.setUserName(jdata.getString("username"));
                                        liveData.setProfilepic(jdata.getString("profilepic"));
                                        list.add(liveData);
                                    }
                                    Log.e("ListCount", "" + list.size());
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // A new adapter is bound on each success instead of notifying
                                    // the old one.
                                    adapter = new CustomNearByImages(getActivity(), list);
                                    recyclerView.setAdapter(adapter);

                                }
                            } catch (Exception e) {
                                // A missing key aborts the loop. Items added so far stay in the
                                // list, but no new adapter is set.
                                e.printStackTrace();
                            }
                        }
                        else
                            {
                            // The placeholder replaces the grid for any non-"1" status.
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

                // Only a ServerError with a body is decoded, using the header charset or UTF-8 by
                // default. The parsed result is not used, so no branch here changes the UI.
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
                // The content type matches the form-encoded body Volley builds from getParams.
                map.put("Content-Type", "application/x-www-form-urlencoded");
                return map;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                // The static coordinates are read at send time, so they reflect the latest values
                // set on Dashboard_Activity.
                map.put("latitude", String.valueOf(Dashboard_Activity.latitude));
                map.put("longitude", String.valueOf(Dashboard_Activity.longitude));
                map.put("gender",gender );
                Log.e("para12", map.toString());
                return map;
            }
        };

        // The request goes onto the shared queue held by MyController, and the callbacks above run
        // when it completes.
        MyController.getInstance().addToRequestQueue(stringRequest);
    }
}
