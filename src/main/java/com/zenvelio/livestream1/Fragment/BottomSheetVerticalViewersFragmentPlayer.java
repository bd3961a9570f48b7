/*
 * Shows a bottom sheet that lists a live stream's viewers in two lists, VIP and non-VIP, with a
 * combined count. onCreateView reads the stored ids, binds the views, creates empty parallel lists
 * and row click handlers, then calls jsonGetData. That method POSTs the host id and fills the
 * lists from the "nonvipusersdetails" and "vipusersdetails" arrays. It then sets the total and
 * attaches one adapter per RecyclerView. Tapping a row stores that viewer's guest id under
 * "host_id1" and opens the profile sheet. The nested AsyncTask parses the same JSON shape from a
 * GET URL into the same fields.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetVerticalViewersFragmentPlayer extends BottomSheetDialogFragment {
    TextView tvViewersCount1,tvViewersCountMainPlayer,tvViewersCount1VIP;
    View view;
    RecyclerView recyclerviewVerticalViewer,rvVipviewers;
    RecyclerView.LayoutManager layoutManager,layoutManager1;
    LinearLayout layViewers,layViewersVIP;

SharedPreferences sharedPreferences;
    VerticalViewersListAdapterBroadcaster adapter;
    /**
     * id, userName, profile and user_level are overwritten for each parsed entry, so after parsing
     * they hold only the last viewer's values; Live_User_ID is the id sent to the server as
     * hostId.
     */
    String profile, userId, userName, id, user_level, Live_User_ID;
    /**
     * Non-VIP data is kept in four parallel lists (Viewerlist, ViewerId, ViewerName, level), where
     * index i in each describes the same viewer; the VIP lists on the next lines follow the same
     * rule.
     */
    private ArrayList<String> Viewerlist;
    private ArrayList<String> ViewerId,ViewerlistVIP,ViewerIdVIP;
    private ArrayList<String> ViewerName,ViewerNameVIP;
    private ArrayList<String> level,levelVIP;
/**
 * Preference file read in onCreateView and written through the editor when a row is tapped.
 */
private String MY_PREFS_NAME = "Mypreference";
    SharedPreferences.Editor editor ;
    VerticalViewersListAdapterBroadcasterVIP adapter1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The dialog theme is set before super.onCreate so the sheet is built with it; any
            // exception here is only logged and creation carries on.
            setStyle( BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme );
            super.onCreate( savedInstanceState );
        } catch (Exception e) {
            Log.d( "e", e.toString() + "" );
        }
    }

    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate( R.layout.fragment_verticalviewersplayer, container, false );
        // The fragment is attached while its view is created, so getContext() is available for
        // reading preferences here.
        sharedPreferences = getContext().getSharedPreferences( MY_PREFS_NAME, Context.MODE_PRIVATE );
        userId = sharedPreferences.getString( "usersId", "" );
        // If no value was ever stored, the empty default is what gets sent as hostId.
        Live_User_ID = sharedPreferences.getString( "Live_User_ID", "" );
        recyclerviewVerticalViewer = view.findViewById( R.id.recyclerviewVerticalViewer );
        rvVipviewers = view.findViewById( R.id.rvVipviewers );
        tvViewersCountMainPlayer = view.findViewById( R.id.tvViewersCountMainPlayer );
        tvViewersCount1 = view.findViewById(R.id.tvViewersCount1);
        tvViewersCount1VIP = view.findViewById(R.id.tvViewersCount1VIP);
        layViewers=view.findViewById(R.id.layViewers);
        layViewersVIP=view.findViewById(R.id.layViewersVIP);
        // The lists are recreated with every new view, so a recreated view starts empty before
        // jsonGetData refills it.
        Viewerlist = new ArrayList< String >();
        ViewerId = new ArrayList< String >();
        ViewerName = new ArrayList< String >();
        level = new ArrayList< String >();

        ViewerlistVIP = new ArrayList< String >();
        ViewerIdVIP = new ArrayList< String >();
        ViewerNameVIP = new ArrayList< String >();
        levelVIP = new ArrayList< String >();

        editor = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Row taps on the non-VIP list map the tapped position straight into ViewerId, which works
        // because the adapter receives these same lists in the same order.
        recyclerviewVerticalViewer.addOnItemTouchListener( new RecyclerItemClickListener( getContext(), recyclerviewVerticalViewer, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Log.d( "id size:", ViewerId.size() + "" );
                    Log.d( "position", position + "" );
                    // If the position has no matching id, get throws IndexOutOfBoundsException,
                    // which the catch below only prints, so no profile opens.
                    String host_id = ViewerId.get( position );
                    editor.putString( "host_id1",host_id);
                    // commit writes synchronously, so the id is stored before the profile sheet is
                    // shown on the next lines.
                    editor.commit();

                    BottomSheetViewerFragmentProfile viewerProfile = new BottomSheetViewerFragmentProfile();
                    viewerProfile.show( getActivity().getSupportFragmentManager(), "TAG" );

                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        } ) );
        // Same handling as the non-VIP list, but the position indexes ViewerIdVIP.
        rvVipviewers.addOnItemTouchListener( new RecyclerItemClickListener( getContext(), recyclerviewVerticalViewer, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Log.d( "id size:", ViewerIdVIP.size() + "" );
                    Log.d( "position", position + "" );
                    String host_id = ViewerIdVIP.get( position );
                    editor.putString( "host_id1",host_id);
                    editor.commit();

                    BottomSheetViewerFragmentProfile viewerProfile = new BottomSheetViewerFragmentProfile();
                    viewerProfile.show( getActivity().getSupportFragmentManager(), "TAG" );

                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        } ) );

        // Loading starts only once all views and lists exist, since the response callback writes
        // into both.
        jsonGetData();
        return view;
    }

    /**
     * Sends a POST to the "getviewersdetails" endpoint and fills both viewer groups from the
     * reply; Volley delivers both callbacks on the main thread, so they may touch views directly.
     */
    public void jsonGetData() {
        StringRequest stringRequest = new StringRequest( StringRequest.Method.POST, URLCollection.url + "getviewersdetails", new Response.Listener < String >() {
            @Override
            public void onResponse(String response) {
                Log.e( "res_verti_list_palyer", response );
                try {
                    // A reply that is not valid JSON, or lacks either array, throws here; the
                    // catch below then shows a toast and no adapter is attached.
                    JSONObject mainObj = new JSONObject( response );
                    JSONArray jsonArray = mainObj.getJSONArray( "nonvipusersdetails" );
                    Log.d( "viewer", jsonArray + "" );
                    JSONArray jsonArrayVIP = mainObj.getJSONArray( "vipusersdetails" );

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element must contain a "profiledetails" object with "profile",
                        // while "guestId", "userName" and "user_level" are read from the element
                        // itself; a missing key throws and stops parsing, leaving earlier entries
                        // in the lists but attaching no adapters.
                        JSONObject jsonObject = jsonArray.getJSONObject( i ).getJSONObject( "profiledetails" );
                        JSONObject jsonObject1 = jsonArray.getJSONObject( i );
                        id = jsonObject1.getString( "guestId" );
                        userName = jsonObject1.getString( "userName" );
                        Log.d( "userName", userName );
                        profile = jsonObject.getString( "profile" );
                        user_level = jsonObject1.getString( "user_level" );
                        Log.e( "LivePlayerResponase11", profile + "" );
                        // This condition is true for any profile string, so every parsed entry is
                        // appended, which keeps the four lists the same length.
                        if (!profile.equals( "" ) || profile.equals( "" )) {
                            Viewerlist.add( profile );
                            ViewerId.add( id );
                            ViewerName.add( userName );
                            level.add( user_level );
                        }
                    }

                    // VIP entries use the same key layout as the non-VIP ones and go only into the
                    // VIP lists.
                    for (int i = 0; i < jsonArrayVIP.length(); i++) {
                        JSONObject jsonObject = jsonArrayVIP.getJSONObject( i ).getJSONObject( "profiledetails" );
                        JSONObject jsonObject1 = jsonArrayVIP.getJSONObject( i );
                        id = jsonObject1.getString( "guestId" );
                        userName = jsonObject1.getString( "userName" );
                        profile = jsonObject.getString( "profile" );
                        user_level = jsonObject1.getString( "user_level" );
                        if (!profile.equals( "" ) || profile.equals( "" )) {
                            ViewerlistVIP.add( profile );
                            ViewerIdVIP.add( id );
                            ViewerNameVIP.add( userName );
                            levelVIP.add( user_level );
                        }
                    }


                    // The header shows both groups together, e.g. 3 non-VIP and 2 VIP entries give
                    // "5".
                    int total=ViewerIdVIP.size()+ViewerId.size();
                    tvViewersCountMainPlayer.setText( String.valueOf( total ));

                    layoutManager = new LinearLayoutManager( getContext() );
                    recyclerviewVerticalViewer.setLayoutManager( layoutManager );
                    // Each adapter is built only after both loops finish and receives the field
                    // lists themselves, so it sees the fully parsed data.
                    recyclerviewVerticalViewer.setHasFixedSize( true );
                    adapter = new VerticalViewersListAdapterBroadcaster( getContext(), Viewerlist, ViewerId, ViewerName, level );
                    recyclerviewVerticalViewer.setAdapter( adapter );


                    layoutManager1 = new LinearLayoutManager( getContext() );
                    rvVipviewers.setLayoutManager( layoutManager1 );
                    rvVipviewers.setHasFixedSize( true );
                    // Built the same way as the non-VIP adapter, over the four VIP lists.
                    adapter1 = new VerticalViewersListAdapterBroadcasterVIP( getContext(), ViewerlistVIP, ViewerIdVIP, ViewerNameVIP, levelVIP );
                    rvVipviewers.setAdapter( adapter1 );


                } catch (Exception e) {
                    e.printStackTrace();
                    // The response can arrive after the fragment has been detached, so the toast
                    // is shown only while an activity is still present.
                    if (getActivity() != null) Toast.makeText(getActivity(), " Error", Toast.LENGTH_SHORT).show();
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error) {
                Log.e( "Error.Responce", error.toString() );
                // Same detachment guard as in the success path.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), " Error", Toast.LENGTH_SHORT).show();

            }
        } ) {
            @Override
            protected Map< String, String > getParams() {
                // Volley sends these as form parameters of the POST body.
                Map< String, String > params = new HashMap< String, String >();
                // The host whose viewers are requested comes from the "Live_User_ID" preference
                // read in onCreateView.
                params.put( "hostId", Live_User_ID );
                // Sent as the fixed value "true" on every request.
                params.put( "status", "true" );
                Log.e("para_verti",params.toString());
                return params;
            }
        };
        // The request is handed to the queue returned by MyController.getInstance(), and the
        // response arrives through the listeners above.
        MyController.getInstance().addToRequestQueue( stringRequest );
    }

    /**
     * Reads viewer JSON from the URL in args[0] on a background thread and, in onPostExecute,
     * fills the same lists, count and RecyclerViews as jsonGetData. It appends to the same fields,
     * so its entries join any already added there.
     */
    private class GetWeatherTask1 extends AsyncTask< String, Void, ArrayList< String > > {
        String id;
        String profile;
        String userName;
        String user_level;

        @SuppressLint("WrongThread")
        @Override
        protected ArrayList< String > doInBackground(String... args) {
            try {
                // Opens a plain GET connection; only args[0] is used.
                URL url = new URL( args[0] );
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                BufferedInputStream in = new BufferedInputStream( urlConnection.getInputStream() );
                BufferedReader reader = new BufferedReader( new InputStreamReader( in ) );
                StringBuilder result = new StringBuilder();
                String line;
                // The body is read line by line and joined without newlines, which is enough for
                // JSON parsing.
                while ((line = reader.readLine()) != null) {
                    result.append( line );
                }
                JSONObject mainObj = new JSONObject( result.toString() );
                JSONArray jsonArray = mainObj.getJSONArray( "nonvipusersdetails" );
                Log.d( "viewer", jsonArray + "" );
                JSONArray jsonArrayVIP = mainObj.getJSONArray( "vipusersdetails" );

                // Failures inside the loops are swallowed here, so the connection is still closed
                // and entries parsed so far are kept. Failures while reading or during the
                // top-level parse reach the outer catch and skip the disconnect.
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject( i ).getJSONObject( "profiledetails" );
                        JSONObject jsonObject1 = jsonArray.getJSONObject( i );
                        id = jsonObject1.getString( "guestId" );
                        userName = jsonObject1.getString( "userName" );
                        Log.d( "userName", userName );
                        profile = jsonObject.getString( "profile" );
                        user_level = jsonObject1.getString( "user_level" );
                        Log.e( "LivePlayerResponase11", profile + "" );
                        if (!profile.equals( "" ) || profile.equals( "" )) {
                            Viewerlist.add( profile );
                            ViewerId.add( id );
                            ViewerName.add( userName );
                            level.add( user_level );
                        }
                    }

                    for (int i = 0; i < jsonArrayVIP.length(); i++) {
                        JSONObject jsonObject = jsonArrayVIP.getJSONObject( i ).getJSONObject( "profiledetails" );
                        JSONObject jsonObject1 = jsonArrayVIP.getJSONObject( i );
                        id = jsonObject1.getString( "guestId" );
                        userName = jsonObject1.getString( "userName" );
                        profile = jsonObject.getString( "profile" );
                        user_level = jsonObject1.getString( "user_level" );
                        if (!profile.equals( "" ) || profile.equals( "" )) {
                            ViewerlistVIP.add( profile );
                            ViewerIdVIP.add( id );
                            ViewerNameVIP.add( userName );
                            levelVIP.add( user_level );
                        }
                    }
                } catch (Exception e) {

                }

                Log.e( "LivePlayerResponase", mainObj + "" );
                urlConnection.disconnect();
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            // Viewerlist is returned even after a failure, so onPostExecute still runs with
            // whatever was parsed, possibly nothing.
            return Viewerlist;
        }

        @Override
        protected void onPostExecute(ArrayList < String > profiles) {
            // onPostExecute runs on the main thread, which is why the count and adapters are set
            // here rather than in doInBackground.
            int total=ViewerIdVIP.size()+ViewerId.size();
            tvViewersCountMainPlayer.setText( String.valueOf( total ));
            layoutManager = new LinearLayoutManager( getContext() );
            recyclerviewVerticalViewer.setLayoutManager( layoutManager );
            recyclerviewVerticalViewer.setHasFixedSize( true );
            // The returned list is the Viewerlist field itself, so it stays index-aligned with
            // ViewerId, ViewerName and level.
            adapter = new VerticalViewersListAdapterBroadcaster( getContext(), profiles, ViewerId, ViewerName, level );
            recyclerviewVerticalViewer.setAdapter( adapter );


            layoutManager1 = new LinearLayoutManager( getContext() );
            rvVipviewers.setLayoutManager( layoutManager1 );
            rvVipviewers.setHasFixedSize( true );
            adapter1 = new VerticalViewersListAdapterBroadcasterVIP( getContext(), ViewerlistVIP, ViewerIdVIP, ViewerNameVIP, levelVIP );
            rvVipviewers.setAdapter( adapter1 );


        }
    }




}
