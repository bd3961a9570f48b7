/*
 * Shows a bottom sheet with the profile of the user whose id is stored under host_id1 in the
 * Mypreference preferences, and lets the viewer follow or unfollow that user. onCreateView binds
 * the views, starts JSONViewrsDetails, and uses the stored follow flag to choose between the
 * follow and following layouts. Each server call is a Volley POST added to the MyController queue.
 * A successful follow or unfollow rewrites the follow flag, swaps the two layouts and reloads the
 * details. The details response fills the string fields and then calls setData to show them, so
 * the views must already be bound in onCreateView when any response comes back.
 */
package com.zenvelio.livestream1.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.R;
import com.zenvelio.livestream1.SignIn;
import com.zenvelio.livestream1.ViewerPlayerProfileActivity;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetViewerFragmentProfile extends BottomSheetDialogFragment {
    TextView tv_level_prof, tvbroadcasterNm, tvFansValueB,tvFollowingValuesB,tvBeansValues,tvDimondValues;
    ImageView profile_imagebroadcaster,profile_image,image_logo;
    LinearLayout layfollow,layfollowing,gestLay;
    /**
     * Every read and write in this class opens this one preferences file. onCreateView, the click
     * handlers and each request's getParams all read from it.
     */
    private  String MY_PREFS_NAME = "Mypreference";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    View view;
    /**
     * The profile strings stay null until the first details response parses, because only
     * JSONViewrsDetails assigns them and then calls setData.
     */
    String auth_token = "",ddLiveId,usersId,usersName,profile,following
            ,followers,gender,user_level,diamandPurchased,beans;
    /**
     * Static, so the last wallet value parsed by any instance can be read through the class after
     * the sheet closes. The next successful details response overwrites it.
     */
    public static String wallet = "";
    String userIds;
    BottomSheetBehavior bottomSheetBehavior;
    Button btnfollow,btnfollowing;
    /**
     * follow is assigned only by the follow and unfollow responses. savedFollow holds the flag as
     * it was stored when the view was created.
     */
    public boolean follow = false;
    public boolean savedFollow;
    @Override
    public void onCreate( Bundle savedInstanceState) {
        try{
            // The custom theme is set before the dialog is built so the sheet uses it. Any
            // exception thrown here is only logged.
            setStyle(BottomSheetDialogFragment.STYLE_NORMAL,R.style.CustomBottomSheetDialogTheme);
            super.onCreate(savedInstanceState);
        }catch (Exception e){
            Log.d("e",""+e.toString());
        }
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_bottom_sheet_videoprofile, container, false);
        sharedPreferences = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        auth_token = sharedPreferences.getString("auth_token","");
        userIds = sharedPreferences.getString("usersId","");
        // The editor comes from the same preferences file, so the follow flag written after a
        // response is what the next sheet reads in onCreateView.
        editor = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        Log.d("host_id1",sharedPreferences.getString("host_id1",""));
        tv_level_prof = view.findViewById(R.id.tv_level_prof);
        layfollow = view.findViewById(R.id.layfollow);
        layfollowing = view.findViewById(R.id.layfollowing);
        gestLay = view.findViewById(R.id.gestLay);
        profile_imagebroadcaster = view.findViewById(R.id.profile_imagebroadcaster);
        tvbroadcasterNm = view.findViewById(R.id.tvbroadcasterNm);
        tvFansValueB = view.findViewById(R.id.tvFansValueB);
        tvFollowingValuesB = view.findViewById(R.id.tvFollowingValuesB);
        tvBeansValues = view.findViewById(R.id.tvBeansValues);
        tvDimondValues = view.findViewById(R.id.tvDimondValues);
        // Reads the follow flag saved by an earlier follow or unfollow response. A missing key
        // gives the default passed here.
        savedFollow = sharedPreferences.getBoolean("follow",Boolean.parseBoolean(""));
        Log.d("st",""+savedFollow);
        // The details request is only queued at this point. Its response arrives later on the main
        // thread, after this method has bound the views and returned.
        JSONViewrsDetails();
        // The first state of the buttons comes from the stored flag, not from the server. If the
        // flag is true the following layout shows; otherwise the follow layout shows.
        if (sharedPreferences.getBoolean("follow",Boolean.parseBoolean(""))){
            Log.d("follow","follow");
            layfollowing.setVisibility(View.VISIBLE);
            layfollow.setVisibility(View.GONE);
        }else {
            Log.d("unfollow","unfollow");
            layfollow.setVisibility(View.VISIBLE);
            layfollowing.setVisibility(View.GONE);
        }
        layfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A viewer who is not logged in is sent to SignIn instead of sending a follow
                // request.
                if (sharedPreferences.getBoolean("loginstatus", false)){
                    JSONFollow();
                }else {
                    Intent intent = new Intent(getActivity(), SignIn.class);
                    startActivity(intent);
                }


            }
        });
        layfollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unfollowing also needs a login. Logged-in users first get a confirmation dialog
                // built from dialog_row.
                if(!sharedPreferences.getBoolean("loginstatus", false)){
                    Intent intent = new Intent(getActivity(), SignIn.class);
                    startActivity(intent);
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    View dialogView = inflater.inflate(R.layout.dialog_row, null);
                    TextView tvUnfollow = dialogView.findViewById(R.id.tvUnfollow);
                    TextView tvCancel = dialogView.findViewById(R.id.tvCancel);

                    builder.setView(dialogView);

                    TextView tvUnfollowName = dialogView.findViewById(R.id.unfollowusernm);
                    // usersName is null until the details response arrives. In that case, or when
                    // the name is empty, the label shows only ddLiveId, without the "Unfollow"
                    // prefix.
                    if (usersName != null && !usersName.equals("")){
                        tvUnfollowName.setText("Unfollow " + usersName );
                    }
                    else{
                        tvUnfollowName.setText(ddLiveId);
                    }
                    // The dialog is created before the two listeners are attached so that both of
                    // them can dismiss it.
                    final AlertDialog alertDialog = builder.create();
                    tvUnfollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes before the request is queued. The layouts change
                            // only when the server reports success.
                            alertDialog.dismiss();
                            JSONunfollow();
                        }
                    });
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            }
        });

        // Opens the player profile screen with an Intent that carries no extras.
        profile_imagebroadcaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ViewerPlayerProfileActivity.class);
                startActivity(intent);

            }
        });

        return view;
    }


    /**
     * Sends a follow request for the host stored under host_id1. The body holds the viewer's
     * usersId, followUsersId and status=follow, and the auth_token header is attached. On success
     * it updates the layouts, the stored flag and the displayed counts.
     */
    public  void JSONFollow() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.followusers,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status "1" counts as success. Any other status shows a toast,
                            // and only while the fragment still has a context.
                            if (jsonObject.getString("status").equals("1")){
                                follow = true;
                                layfollow.setVisibility(View.GONE);
                                layfollowing.setVisibility(View.VISIBLE);
                                editor.putBoolean("follow",follow);
                                // commit writes synchronously, so the flag is on disk before the
                                // details refresh. The next sheet opened reads the new value.
                                editor.commit();
                                // Refetches the host's details so the follower count reflects the
                                // new follow.
                                JSONViewrsDetails();
                                Log.d("fol",""+follow);

                            }else if (getContext() != null){

                                Toast.makeText(getContext(), "Try again!.", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            // If the response cannot be parsed, the layouts and the stored flag
                            // stay as they were.
                            e.getStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        // Only a ServerError that has a body gets its body decoded. Any other
                        // failure, and this branch as well, leaves the layouts and the stored flag
                        // unchanged.
                        if (error instanceof ServerError && networkResponse != null) {
                            try {
                                String res = new String(networkResponse.data,
                                        HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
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
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters
                params.put("usersId",sharedPreferences.getString("usersId",""));
                // host_id1 is read when the request builds its body, not when the sheet opens.
                params.put("followUsersId",sharedPreferences.getString("host_id1",""));

                params.put("status","follow");


                Log.e("para",params.toString());
                //returning parameters
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // auth_token was read once in onCreateView. A token saved after that is not sent
                // until the sheet is recreated.
                params.put("auth_token",auth_token);
                return params;
            }
        };

        //Adding request to the queue
        MyController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Mirrors JSONFollow but sends status=unfollow to URLCollection.url plus "followusers". On
     * success it clears the stored flag and shows the follow layout again.
     */
    public  void JSONunfollow() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.url+"followusers",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);



                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")){
                                // The flag is stored as false before the layouts swap, so a sheet
                                // reopened after this response starts on the follow button.
                                follow = false;
                                editor.putBoolean("follow",follow);
                                editor.commit();
                                Log.d("f  in unfollow",""+follow);
                                layfollowing.setVisibility(View.GONE);
                                layfollow.setVisibility(View.VISIBLE);
                                // Refreshes the counts so the follower number drops after the
                                // unfollow.
                                JSONViewrsDetails();

                            }else if (getContext() != null){
                                Toast.makeText(getContext(), "Try again!.", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.getStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (error instanceof ServerError && networkResponse != null) {
                            try {
                                String res = new String(networkResponse.data,
                                        HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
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
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters
                params.put("usersId",sharedPreferences.getString("usersId",""));
                params.put("followUsersId",sharedPreferences.getString("host_id1",""));

                params.put("status","unfollow");


                Log.e("para",params.toString());
                //returning parameters
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token",auth_token);
                return params;
            }
        };

        //Adding request to the queue
        MyController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Fetches the details of the host stored under host_id1, sending that id as usersId with no
     * auth_token header. A parsed response fills the fields and calls setData.
     */
    public void JSONViewrsDetails() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.viewersdetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response123", response);
                        // A response that arrives after the fragment has lost its context is
                        // dropped before any toast or view update.
                        if (getContext() == null) return;


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success here is signalled by message "1", not by status as in the
                            // follow calls.
                            if (jsonObject.getString("message").equals("1")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("details");
                                Log.d("jsonObject1", "" + jsonObject1);
                                // JSONObject.getString throws if a key is missing. The catch below
                                // then skips setData, so the views keep their earlier values.
                                usersId = jsonObject1.getString("usersId");
                                usersName = jsonObject1.getString("usersName");
                                gender = jsonObject1.getString("gender");
                                ddLiveId = jsonObject1.getString("ddLiveId");
                                profile = jsonObject1.getString("profile");
                                wallet = jsonObject1.getString("wallet");
                                beans = jsonObject1.getString("beansReceived");
                                following = jsonObject1.getString("following");
                                followers = jsonObject1.getString("followers");
                                user_level = jsonObject1.getString("user_level");
                                diamandPurchased = jsonObject1.getString("diamandPurchased");

                                setData();
                            } else {

                                Toast.makeText(getContext(), "Not connected to Service!.", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            Log.d("exce",e.toString());
                            e.getStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (error instanceof ServerError && networkResponse != null) {
                            try {
                                String res = new String(networkResponse.data,
                                        HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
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
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters
                params.put("usersId",sharedPreferences.getString("host_id1",""));



                Log.e("para",params.toString());
                //returning parameters
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        //Adding request to the queue
        MyController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Call only after a successful details parse: usersName and profile must be non-null, or the
     * equals calls below throw.
     */
    public void setData() {
        // The level is prefixed for display. For example, user_level "7" shows as "LV.7".
        tv_level_prof.setText("LV."+user_level);

        // The name falls back to ddLiveId when the server returns an empty name.
        if (!usersName.equals("")){
            tvbroadcasterNm.setText(usersName);
        }  else {
            tvbroadcasterNm.setText(ddLiveId);
        }
        // An empty profile URL loads the bundled logo into the image instead.
        if (!profile.equals("")){
            Picasso.with(getContext()).load(profile).into(profile_imagebroadcaster);
        } else {
            Picasso.with(getContext()).load(R.drawable.logo).into(profile_imagebroadcaster);
        }
        // The counts are shown exactly as the server sent them, with no formatting.
        tvFansValueB.setText(followers);
        tvFollowingValuesB.setText(following);
        tvBeansValues .setText(beans);
        tvDimondValues.setText(diamandPurchased);

    }
}
