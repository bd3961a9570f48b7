/*
 * Fetches the viewers for the host id kept in shared preferences and shows them in a bottom sheet
 * as two lists, regular and VIP. onCreateView reads the id, finds the views, creates eight
 * parallel lists, attaches tap handlers and then calls jsonGetData. jsonGetData posts the id,
 * parses the response into those lists and builds one adapter per RecyclerView. A tap reads the
 * viewer id at the tapped row's index, stores it under "gest_id" and opens a profile bottom sheet,
 * so the lists must stay in the same order as the rows. A private AsyncTask parses the same JSON
 * shape read from a URL through HttpURLConnection.
 */
package com.zenvelio.livestream1.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenvelio.livestream1.Adapter.VerticalViewersListAdapterBroadcaster;
import com.zenvelio.livestream1.Adapter.VerticalViewersListAdapterBroadcasterVIP;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.RecyclerItemClickListener;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetVerticalViewersFragment extends BottomSheetDialogFragment {
    View view;
    /**
     * Parallel lists where index i in Viewerlist, ViewerId, ViewerName and level describes one
     * regular viewer, and the four VIP lists do the same for VIP viewers. Viewerlist holds profile
     * values, and the level lists hold display strings such as "LV.5".
     */
    private ArrayList<String> ViewerId, ViewerName, level, Viewerlist, ViewerIdVIP, ViewerNameVIP, levelVIP, ViewerlistVIP;
    RecyclerView.LayoutManager layoutManager, layoutManager1;
    VerticalViewersListAdapterBroadcaster adapter;
    VerticalViewersListAdapterBroadcasterVIP adapter1;
    RecyclerView recyclerviewVerticalViewer, rvVipviewers;
    TextView tvViewersCountMain, tvViewersCount1, tvViewersCount1VIP;
    LinearLayout layViewers, layViewersVIP;
    /**
     * id, userName, profile and user_level are scratch values overwritten for each parsed JSON
     * entry. userId is the host id read from preferences and sent with the request.
     */
    String id, userName, profile, user_level, userId;
    /**
     * The same preferences file is opened twice in onCreateView: once to read "usersId" and once
     * to get the editor that writes "gest_id".
     */
    private String MY_PREFS_NAME = "Mypreference";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The theme is set here because the dialog is built after onCreate, and a style set
            // later would not apply to it.
            setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
            super.onCreate(savedInstanceState);

        } catch (Exception ex) {
            // An exception from the style call or super.onCreate is only logged, and the fragment
            // carries on.
            Log.d("e", ex.toString() + "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_verticalviewers, container, false);
        // The context is available because the fragment is attached by the time onCreateView runs.
        // If "usersId" was never stored, userId becomes "" and that empty value is posted as
        // hostId.
        sharedPreferences = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("usersId", "");
        recyclerviewVerticalViewer = view.findViewById(R.id.recyclerviewVerticalViewer);
        rvVipviewers = view.findViewById(R.id.rvVipviewers);
        tvViewersCountMain = view.findViewById(R.id.tvViewersCountMain);
        tvViewersCount1 = view.findViewById(R.id.tvViewersCount1);
        tvViewersCount1VIP = view.findViewById(R.id.tvViewersCount1VIP);
        layViewers = view.findViewById(R.id.layViewers);
        layViewersVIP = view.findViewById(R.id.layViewersVIP);
        // The lists are created anew on each onCreateView, so a recreated view starts empty until
        // the next response fills it.
        Viewerlist = new ArrayList<>();
        ViewerId = new ArrayList<>();
        ViewerName = new ArrayList<>();
        level = new ArrayList<>();
        ViewerlistVIP = new ArrayList<>();
        ViewerIdVIP = new ArrayList<>();
        ViewerNameVIP = new ArrayList<>();
        levelVIP = new ArrayList<>();
        editor = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        // The listener turns a tap into a row position, and that position is used directly as an
        // index into ViewerId.
        recyclerviewVerticalViewer.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerviewVerticalViewer, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            Log.d("id size:", ViewerId.size() + "");
                            Log.d("position", position + "");
                            // With three regular viewers, a tap on the second row gives position 1
                            // and reads ViewerId.get(1). An index the list lacks throws, and the
                            // catch below only prints it.
                            String id = ViewerId.get(position);
                            // An empty guest id shows a toast instead of opening a profile.
                            if (!id.equals("")) {
                                editor.putString("gest_id", id);
                                // commit writes synchronously, so "gest_id" holds the new id
                                // before the profile sheet is shown.
                                editor.commit();
                                new BottomSheetBroadcasterFragmentProfile().show(getActivity().getSupportFragmentManager(), "TAG");
                            } else {
                                Toast.makeText(getContext(), "guest id is blank from api", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                })
        );
        // Handles VIP rows the same way but indexes ViewerIdVIP and has no empty-id check, so an
        // empty id is stored and the sheet still opens.
        rvVipviewers.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerviewVerticalViewer, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            Log.d("id size:", ViewerIdVIP.size() + "");
                            Log.d("position", position + "");
                            String id = ViewerIdVIP.get(position);

                            editor.putString("gest_id", id);
                            editor.commit();
                            new BottomSheetBroadcasterFragmentProfile().show(getActivity().getSupportFragmentManager(), "TAG");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                })
        );
        // The request runs once per view creation. Until its response arrives, neither
        // RecyclerView has an adapter.
        jsonGetData();
        return view;

    }

    public void jsonGetData() {

        // A Volley POST to URLCollection.url + "getviewersdetails", with form fields from
        // getParams. Volley calls both listeners on the main thread, which is why they can touch
        // views directly.
        StringRequest request = new StringRequest(Request.Method.POST, URLCollection.url + "getviewersdetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("res_verti_list", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONArray throws if "nonvipusersdetails" or "vipusersdetails" is missing.
                    // That jumps to the outer catch and shows the error toast, so the response
                    // must contain both arrays.
                    JSONArray viewer = jsonObject.getJSONArray("nonvipusersdetails");
                    Log.d("viewer99", viewer + "");
                    JSONArray viewerVIP = jsonObject.getJSONArray("vipusersdetails");
                    Log.d("vertical view array", viewerVIP + "");
                    try {
                        // Each entry needs guestId, userName, user_level and a nested
                        // profiledetails.profile. If any is missing, the inner catch stops parsing
                        // and no adapters are built, but entries already added stay in the lists.
                        for (int i = 0; i < viewer.length(); i++) {
                            JSONObject Dataobject = viewer.getJSONObject(i);
                            JSONObject profiledetails = Dataobject.getJSONObject("profiledetails");
                            // viewerObject is the same element as Dataobject, read a second time.
                            JSONObject viewerObject = viewer.getJSONObject(i);
                            id = viewerObject.getString("guestId");
                            userName = viewerObject.getString("userName");
                            Log.d("userName", userName);
                            profile = profiledetails.getString("profile");
                            user_level = viewerObject.getString("user_level");
                            Log.e("LivePlayerResponase11", "" + profile);
                            // This condition is true for any string, so every parsed entry is
                            // added, including ones with an empty profile.
                            if (!profile.equals("") || profile.equals("")) {

                                Viewerlist.add(profile);
                                ViewerId.add(id);
                                ViewerName.add(userName);
                                // Stores the level for display, so a user_level of "5" becomes
                                // "LV.5".
                                level.add("LV." + user_level);
                                // The regular-viewers section becomes visible only when at least
                                // one regular entry is parsed.
                                layViewers.setVisibility(View.VISIBLE);
                                // The label is updated on each entry, so after three entries it
                                // reads "3".
                                tvViewersCount1.setText(String.valueOf(ViewerId.size()));
                                Log.d("Viewerlist", Viewerlist.size() + "");
                                Log.d("", "id" + ViewerId.size());

                            }

                        }
                        // Parses the VIP array with the same fields and the same failure behaviour
                        // as the regular loop.
                        for (int i = 0; i < viewerVIP.length(); i++) {
                            JSONObject Dataobject = viewerVIP.getJSONObject(i);
                            JSONObject profiledetails = Dataobject.getJSONObject("profiledetails");
                            JSONObject viewerObject = viewerVIP.getJSONObject(i);
                            id = viewerObject.getString("guestId");
                            userName = viewerObject.getString("userName");
                            Log.d("userName", userName);
                            profile = profiledetails.getString("profile");
                            Log.e("LivePlayerResponase11", "" + profile);
                            user_level = viewerObject.getString("user_level");
                            if (!profile.equals("") || profile.equals("")) {

                                ViewerlistVIP.add(profile);
                                ViewerIdVIP.add(id);
                                ViewerNameVIP.add(userName);
                                levelVIP.add("LV."+user_level);

                            }

                        }

                        // The headline count covers both groups, so 2 VIP and 3 regular viewers
                        // show "5".
                        int total = ViewerIdVIP.size() + ViewerId.size();
                        Log.d("csssssss", "" + total);
                        tvViewersCountMain.setText(String.valueOf(total));
                        // ViewerlistVIP has the same size as ViewerIdVIP because all four VIP
                        // lists are appended together.
                        tvViewersCount1VIP.setText(String.valueOf(ViewerlistVIP.size()));

                        layoutManager = new LinearLayoutManager(getContext());
                        recyclerviewVerticalViewer.setLayoutManager(layoutManager);
                        // setHasFixedSize tells the RecyclerView that its own size does not depend
                        // on how many rows the adapter holds.
                        recyclerviewVerticalViewer.setHasFixedSize(true);

                        // The adapter receives the list objects themselves and builds row i from
                        // index i of each list.
                        adapter = new VerticalViewersListAdapterBroadcaster(getContext(), Viewerlist, ViewerId, ViewerName, level);
                        recyclerviewVerticalViewer.setAdapter(adapter);

                        layoutManager1 = new LinearLayoutManager(getContext());
                        rvVipviewers.setLayoutManager(layoutManager1);
                        rvVipviewers.setHasFixedSize(true);

                        adapter1 = new VerticalViewersListAdapterBroadcasterVIP(getContext(), ViewerlistVIP, ViewerIdVIP, ViewerNameVIP, levelVIP);
                        rvVipviewers.setAdapter(adapter1);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // getActivity() is null once the fragment is detached, which can happen
                        // before a late response arrives, so no toast is shown then.
                        if (getActivity() != null) Toast.makeText(getActivity(), " Error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null) Toast.makeText(getActivity(), " Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error.Responce", error.toString());
                // Same detach check as above: on a network failure after the fragment has gone,
                // only the log line runs.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), " Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Sends the stored host id and a fixed status of "true" as the POST form fields.
                params.put("hostId", userId);
                params.put("status", "true");
                Log.e("para_verti", params.toString());
                return params;
            }

        };
        // The request goes on the shared queue returned by MyController.getInstance(), which runs
        // it and then calls the listeners above.
        MyController.getInstance().addToRequestQueue(request);
    }

    /**
     * Reads a response from the URL passed as params[0], parses it into the fragment's lists in
     * doInBackground, then builds both adapters in onPostExecute.
     */
    private class GetWeatherTask1 extends AsyncTask<String, Void, ArrayList<String>> {
        /**
         * These fields hide the fragment's fields of the same names, so parsing here does not
         * change the fragment's scratch values.
         */
        String id;
        String profile;
        String userName;
        String user_level;

        @SuppressLint("WrongThread")
        @Override
        protected ArrayList<String> doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(connection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder result = new StringBuilder();
                String line;
                // readLine drops line breaks, so the lines are joined with nothing between them,
                // which leaves the JSON unchanged.
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                JSONObject jsonObject = new JSONObject(result.toString());
                JSONArray viewer = jsonObject.getJSONArray("nonvipusersdetails");
                Log.d("viewer99", viewer + "");
                JSONArray viewerVIP = jsonObject.getJSONArray("vipusersdetails");
                Log.d("vertical view array", viewerVIP + "");
                try {
                    for (int i = 0; i < viewer.length(); i++) {
                        JSONObject Dataobject = viewer.getJSONObject(i);
                        JSONObject profiledetails = Dataobject.getJSONObject("profiledetails");
                        JSONObject viewerObject = viewer.getJSONObject(i);
                        id = viewerObject.getString("guestId");
                        userName = viewerObject.getString("userName");
                        Log.d("userName", userName);
                        profile = profiledetails.getString("profile");
                        user_level = viewerObject.getString("user_level");
                        Log.e("LivePlayerResponase11", "" + profile);
                        if (!profile.equals("") || profile.equals("")) {

                            Viewerlist.add(profile);
                            ViewerId.add(id);
                            ViewerName.add(userName);
                            // Here the regular level is stored as received, without the "LV."
                            // prefix that the VIP loop below adds.
                            level.add(user_level);
                            layViewers.setVisibility(View.VISIBLE);
                            tvViewersCount1.setText(String.valueOf(ViewerId.size()));
                            Log.d("Viewerlist", Viewerlist.size() + "");
                            Log.d("", "id" + ViewerId.size());

                        }

                    }
                    for (int i = 0; i < viewerVIP.length(); i++) {
                        JSONObject Dataobject = viewerVIP.getJSONObject(i);
                        JSONObject profiledetails = Dataobject.getJSONObject("profiledetails");
                        JSONObject viewerObject = viewerVIP.getJSONObject(i);
                        id = viewerObject.getString("guestId");
                        userName = viewerObject.getString("userName");
                        Log.d("userName", userName);
                        profile = profiledetails.getString("profile");
                        Log.e("LivePlayerResponase11", "" + profile);
                        user_level = viewerObject.getString("user_level");
                        if (!profile.equals("") || profile.equals("")) {

                            ViewerlistVIP.add(profile);
                            ViewerIdVIP.add(id);
                            ViewerNameVIP.add(userName);
                            levelVIP.add("LV."+user_level);

                        }

                    }

                    // Same total as in jsonGetData: the sum of the VIP and regular id counts.
                    int total = ViewerIdVIP.size() + ViewerId.size();
                    Log.d("csssssss", "" + total);
                    tvViewersCountMain.setText(String.valueOf(total));
                    tvViewersCount1VIP.setText(String.valueOf(ViewerlistVIP.size()));

                } catch (Exception e) {
                }
                Log.e("LivePlayerResponase", "" + jsonObject);
                connection.disconnect();
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            // Returns the fragment's Viewerlist itself, holding whatever entries were added before
            // any failure.
            return Viewerlist;
        }


        @Override
        protected void onPostExecute(ArrayList<String> profiles) {

            layoutManager = new LinearLayoutManager(getContext());
            recyclerviewVerticalViewer.setLayoutManager(layoutManager);
            recyclerviewVerticalViewer.setHasFixedSize(true);

            // profiles is the Viewerlist returned by doInBackground, so the adapter receives the
            // same list object that jsonGetData uses.
            adapter = new VerticalViewersListAdapterBroadcaster(getContext(), profiles, ViewerId, ViewerName, level);
            recyclerviewVerticalViewer.setAdapter(adapter);

            layoutManager1 = new LinearLayoutManager(getContext());
            rvVipviewers.setLayoutManager(layoutManager1);
            rvVipviewers.setHasFixedSize(true);

            adapter1 = new VerticalViewersListAdapterBroadcasterVIP(getContext(), ViewerlistVIP, ViewerIdVIP, ViewerNameVIP, levelVIP);
            rvVipviewers.setAdapter(adapter1);

        }
    }
}
