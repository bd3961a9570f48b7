/*
 * Builds the home screen: it inflates the layout, reads the saved user id from the "Mypreference"
 * preferences and fills a tab pager with a Popular page and a Nearby page. The search and
 * notification icons each open their own activity and turn royal blue when tapped, and onResume
 * turns them back to dark gray when the user returns. activeViewers posts the saved user id to the
 * active-users endpoint through the shared Volley queue and shows the users it gets back in the
 * recyclerCountry2 list. loadFragment puts a given fragment into fragment_container.
 */
package com.zenvelio.livestream1.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zenvelio.livestream1.ActiveListSearchActivity;
import com.zenvelio.livestream1.Adapter.CustomRecommandedUserAdapter;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.ModelClass.ActiveuserModel;
import com.zenvelio.livestream1.ModelClass.AllLiveData;
import com.zenvelio.livestream1.R;
import com.zenvelio.livestream1.RecomanmdedListActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private TabAdapter adapter;
    TabLayout tab_layout;
    ViewPager viewPager;
    ImageView ivSearch, ivNotification;
    View view;
    DrawerLayout drawer;
    Toolbar toolbar;
    ActionBarDrawerToggle toggle;
    RecyclerView rvCountry;
    RecyclerView.LayoutManager layoutManager;
    String rtmpUrl;
    String roomId;
    String username;
    String usersId;
    SharedPreferences sharedPreferences;
    String userIdSharedprefrence;
    String strProfilePic = "";
    String ddLiveId;
    CustomRecommandedUserAdapter adapterrecomanded;
    List<AllLiveData> list;
    HomeFragment fragment;
    EditText edtSearch;
    String followStatus = "unfollow";
    private ArrayList<ActiveuserModel> activeUsers;
    View mainContent;
    View drawerContent;
    View drawerContainer;
    NavigationView navigationView;
    DrawerLayout drawerLayout;

    private String MY_PREFS_NAME = "Mypreference";
    private ProgressDialog mProgressDialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept in a field because initviews finds every child through it, so
        // this inflate must run before initviews.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        sharedPreferences = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // Falls back to an empty string when no id has been saved, and getParams later sends this
        // same value as usersId.
        userIdSharedprefrence = sharedPreferences.getString("usersId", "");
        Log.d("auth_token",userIdSharedprefrence);
        initviews();
        // The child fragment manager is used because the pages live inside this fragment; tabs are
        // labeled in the order of the addFragment calls, so Popular is the first tab.
        adapter = new TabAdapter(getChildFragmentManager());
        // drawerLayout is only set by initviews, so this call must come after it.
        drawerLayout.setVisibility(View.GONE);
        adapter.addFragment(new Popular(), "Popular");
        adapter.addFragment(new Nearby(), "Nearby");
        viewPager.setAdapter(adapter);
        tab_layout.setupWithViewPager(viewPager);

        // Created once per view; each call to activeViewers adds to this list and does not clear
        // it.
        activeUsers = new ArrayList<>();

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tint stays while the launched activity is in front, and onResume resets it
                // when this screen comes back.
                ivSearch.setColorFilter(getContext().getResources().getColor(R.color.colorRoyalBlue));


                Intent intentsearch=new Intent(getActivity(), ActiveListSearchActivity.class);
                startActivity(intentsearch);
            }
        });

        ivNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNotification.setColorFilter(getContext().getResources().getColor(R.color.colorRoyalBlue));
                Intent intent = new Intent(getActivity(), RecomanmdedListActivity.class);
                startActivity(intent);

            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();


        // onResume also runs right after the first onCreateView, so both icons start out dark
        // gray.
        ivSearch.setColorFilter(getContext().getResources().getColor(R.color.colorDarkGray));
        ivNotification.setColorFilter(getContext().getResources().getColor(R.color.colorDarkGray));
    }

    /**
     * Finds each child in the inflated view. It must run after view is assigned, or every lookup
     * fails.
     */
    public void initviews() {
        rvCountry = view.findViewById(R.id.recyclerCountry2);
        tab_layout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.viewPager);
        ivSearch = view.findViewById(R.id.ivSearch);
        ivNotification = view.findViewById(R.id.ivNotification);
        navigationView = view.findViewById(R.id.nav_view);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        drawerContainer = view.findViewById(R.id.drawer_container);
        drawerContent = view.findViewById(R.id.drawer_content);
        mainContent = view.findViewById(R.id.main_content);

    }



    /**
     * Sends a form-encoded POST and returns at once; Volley calls the listener later on the main
     * thread. On a "success" status, each element of activeuserslist becomes an ActiveuserModel,
     * and then a new layout manager and adapter are set on rvCountry.
     */
    public void activeViewers() {

        RequestQueue queue = MyController.getInstance().getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.POST, URLCollection.activeuserslist,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("ResponseLive", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.equals(null) && !jsonObject.equals("")) {
                                // Any status other than "success" leaves the list and the
                                // RecyclerView as they were and shows no message.
                                if (jsonObject.getString("status").equals("success")) {
                                    try {

                                        JSONArray jsonArray = jsonObject.getJSONArray("activeuserslist");

                                        if (jsonArray != null) {
                                            for (int i = 0; i < jsonArray.length(); i++) {

                                                new AllLiveData();

                                                JSONObject activeUser = jsonArray.getJSONObject(i);

                                                // These member fields are overwritten on each pass,
                                                // so after the loop they hold the last user's
                                                // values. getString throws if a key is missing, and
                                                // the inner catch then skips the adapter setup for
                                                // the whole response.
                                                ddLiveId = activeUser.getString("ddLiveId");
                                                usersId = activeUser.getString("usersId");
                                                username = activeUser.getString("username");
                                                // Same placeholder picture for every active user
                                                strProfilePic = "http://media.example/Files/image6.jpg";
                                                roomId = activeUser.getString("roomId");
                                                rtmpUrl = activeUser.getString("rtmpUrl");


                                                // Every model gets the field's initial followStatus,
                                                // "unfollow", whatever the server returns.
                                                ActiveuserModel addmodel = new ActiveuserModel(username, ddLiveId, strProfilePic, usersId, followStatus, roomId, rtmpUrl);
                                                // For example, a reply with two users adds two rows,
                                                // and a second identical call then shows four rows,
                                                // because the list is never cleared.
                                                activeUsers.add(addmodel);
                                            }

                                        }

                                        // The layout manager and adapter are rebuilt on every
                                        // successful reply, so an empty array still installs an
                                        // adapter that shows no rows.
                                        layoutManager = new LinearLayoutManager(getActivity());
                                        rvCountry.setLayoutManager(layoutManager);
                                        rvCountry.setHasFixedSize(true);
                                        adapterrecomanded = new CustomRecommandedUserAdapter(getActivity(), activeUsers);
                                        rvCountry.setAdapter(adapterrecomanded);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                            } else {
                                Toast.makeText(getActivity(), "Not connected to Service!.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Log.d("exce", e.toString());
                            e.getStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // networkResponse is null when there is no HTTP reply, such as on a timeout, so
                // only server errors that come with a body reach the parsing below.
                NetworkResponse networkResponse = error.networkResponse;

                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        // The charset comes from the Content-Type header and falls back to utf-8
                        // if none is given.
                        String responseBody = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));

                        JSONObject errorbody = new JSONObject(responseBody);

                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    } catch (JSONException jEx) {
                        jEx.printStackTrace();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> para1 = new HashMap<String, String>();
                // Volley calls this while it builds the body, so the request sends the id read in
                // onCreateView, or an empty string if none was saved.
                para1.put("usersId", userIdSharedprefrence);
                Log.e("para12", para1.toString());
                return para1;
            }
        };
        queue.add(sr);
    }


    /**
     * This uses the manager that holds this fragment, not the child manager, so fragment_container
     * must be in the host's layout. replace removes whatever fragment is there, and commit only
     * schedules the change.
     */
    public void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }


}
