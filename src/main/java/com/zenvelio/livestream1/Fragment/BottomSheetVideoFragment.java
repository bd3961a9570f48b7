/*
 * Shows a bottom sheet profile card for the broadcaster whose id is stored under "Live_User_ID" in
 * the "Mypreference" shared preferences, and lets the viewer follow or unfollow that broadcaster.
 * onCreateView binds the widgets, reads the auth token and follow flag, and at once posts a
 * viewers-details request. Its response fills the profile fields and calls setData, which paints
 * the card. The follow and unfollow requests each commit the "follow" flag to preferences on
 * success and then request the details again, so the counters and buttons are redrawn from fresh
 * server data and the stored flag.
 */
package com.zenvelio.livestream1.Fragment;

import android.app.AlertDialog;
import android.content.Context;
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
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetVideoFragment extends BottomSheetDialogFragment {
    /**
     * Text views for the broadcaster's name and the fans, following, beans and diamond counters,
     * all written only by setData.
     */
    TextView tvbroadcasterNm,tvFansValueB,tvFollowingValuesB,tvBeansValues,tvDimondValues;

    /**
     * Follow flag read from preferences when the view is created; setData reads the preference
     * again rather than this field.
     */
    public boolean savedFollow;


    /**
     * Counter values kept as the server's raw strings and passed straight to setText, so no number
     * parsing takes place.
     */
    String followers,following,beans,diamandPurchased;








    ImageView profile_image,profile_imagebroadcaster,image_logo;


    BottomSheetBehavior bottomSheetBehavior;

    View view;


    /**
     * Set to true or false only after the server confirms a follow or unfollow, then written to
     * the "follow" preference.
     */
    public boolean follow = false;



    /**
     * Profile fields copied from the "details" object of the last successful viewers-details
     * response. They stay null until the first response arrives, which is why the unfollow dialog
     * checks usersName for null.
     */
    String profile,usersName,gender,ddLiveId,usersId;


    private String Stram_Name;
    LinearLayout layfollow,layfollowing,linChatLayout;

    Button btnfollow,btnfollowing;


    /**
     * Name of the shared preferences file that holds the auth token, both user ids and the follow
     * flag.
     */
    private String MY_PREFS_NAME = "Mypreference";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String auth_token = "";
    /**
     * Static, so the wallet from the last details response stays readable from other classes after
     * this sheet is closed.
     */
    public static String wallet = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try{
            // The style must be set before super.onCreate so the dialog is built with the custom
            // bottom sheet theme; any exception is only logged.
            setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
            super.onCreate(savedInstanceState);
        }catch (Exception e){
            Log.d("e",""+e.toString());
        }

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_bottom_sheet_video, container, false);

        // The fragment is attached when onCreateView runs, so getContext is used here without a
        // null check.
        sharedPreferences = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // An empty token is still sent as the auth_token header on follow and unfollow, since no
        // request checks for it.
        auth_token = sharedPreferences.getString("auth_token", "");
        Log.e("BottomSheetVideoFr", "onCreateView: " );
        btnfollow = view.findViewById(R.id.btnfollow);
        layfollow = view.findViewById(R.id.layfollow);
        layfollowing = view.findViewById(R.id.layfollowing);
        linChatLayout = view.findViewById(R.id.linChatLayout);
        btnfollowing = view.findViewById(R.id.btnfollowing);
        editor = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        tvbroadcasterNm = view.findViewById(R.id.tvbroadcasterNm);
        tvFansValueB = view.findViewById(R.id.tvFansValueB);
        image_logo=view.findViewById(R.id.image_logo);
        profile_imagebroadcaster=view.findViewById(R.id.profile_imagebroadcaster);
        tvFollowingValuesB = view.findViewById(R.id.tvFollowingValuesB);
        tvBeansValues = view.findViewById(R.id.tvBeansValues);
        tvDimondValues = view.findViewById(R.id.tvDimondValues);
        // Boolean.parseBoolean("") yields false, so a missing "follow" preference reads as not
        // following.
        savedFollow = sharedPreferences.getBoolean("follow", Boolean.parseBoolean(""));
         Stram_Name=sharedPreferences.getString("Stream_Name","");
         Log.d("st",""+savedFollow);

        // Posted before the click listeners are set, but its response arrives later, so setData
        // always runs after every widget below has been bound.
        JSONViewrsDetails();

        btnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JSONFollow();
            }
        });


        // Unfollow needs a confirmation first: the button opens a custom dialog, and only its
        // Unfollow option sends the request.
        btnfollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(view.getContext());

                LayoutInflater li = LayoutInflater.from(getContext());
                final View promptsView = li.inflate(R.layout.dialog_row, null);

                TextView tvUnfollow = promptsView.findViewById(R.id.tvUnfollow);
                TextView tvCancel = promptsView.findViewById(R.id.tvCancel);

                builder.setView(promptsView);
                TextView title=promptsView.findViewById(R.id.unfollowusernm);
                // Falls back to the broadcaster's ddLiveId when the name is null or empty. Before
                // the details response arrives both are null, so the title is set to null.
                if(usersName != null && !usersName.equals("")){
                    title.setText("Unfollow "+usersName);
                }else {
                    title.setText(ddLiveId);
                }


         AlertDialog   alertDialog = builder.create();

         tvUnfollow.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 // The dialog is dismissed before the request is posted, so the server's reply
                 // only changes the sheet's buttons and not the dialog.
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
        });

        // The chat row starts hidden, and nothing in this class shows it again.
        linChatLayout.setVisibility(View.GONE);

        linChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }

    /**
     * Posts a follow request for the signed-in user against the broadcaster. A response with
     * "status" equal to "1" swaps the Follow button for Following, commits the flag and reloads
     * the details so the fan count updates. Any other status shows a toast only while the fragment
     * is still attached.
     */
    public void JSONFollow(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.followusers, new Response.Listener<String>() {
            @Override
            public void onResponse(String ResponseString) {
                Log.e("Response", ResponseString);
                try {
                    JSONObject jsonObject = new JSONObject(ResponseString);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                            follow = true;
                        layfollow.setVisibility(View.GONE);
                        layfollowing.setVisibility(View.VISIBLE);
                        editor.putBoolean("follow", follow);
                        // commit writes the flag synchronously, so the setData run that follows
                        // the reload reads the new value.
                        editor.commit();
                        JSONViewrsDetails();

                        Log.d("fol", "" + follow);
                    } else if (getContext() != null) {
                        Toast.makeText(getContext(), "Try again!.", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {

                    // A malformed or non-JSON body is swallowed here, so neither the buttons nor
                    // the stored flag change.
                    e.getStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse response = error.networkResponse;
                // Only server errors that carry a response body are decoded, using the charset
                // from the response headers or utf-8 by default. The parsed object is not used, so
                // timeouts and failures cause no change that the user can see.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);

                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Volley sends the parameters below form-encoded in the POST body, matching this
                // declared content type.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("auth_token", auth_token);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                // "usersId" is the signed-in viewer and "Live_User_ID" is the broadcaster, so the
                // follower is always the viewer.
                param.put("usersId", sharedPreferences.getString("usersId", ""));
                param.put("followUsersId", sharedPreferences.getString("Live_User_ID", ""));
                param.put("status", "follow");
                Log.e("para", param.toString());
                return param;
            }
        };
        MyController.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Mirrors JSONFollow with "status" set to "unfollow" and a URL built from the base URL plus
     * "followusers". On success it clears the flag, reloads the details and shows the Follow
     * button again.
     */
    public void JSONunfollow(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST,URLCollection.url + "followusers" , new Response.Listener<String>() {
            @Override
            public void onResponse(String ResponseString) {
                Log.e("Response", ResponseString);
                try {
                    JSONObject jsonObject = new JSONObject(ResponseString);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {


                        follow = false;
                            editor.putBoolean("follow", follow);
                            editor.commit();
                        JSONViewrsDetails();

                        Log.d("f  in unfollow", "" + follow);
                        // Buttons are swapped right away, before the reload finishes; setData
                        // later sets the same state from the committed flag.
                        layfollowing.setVisibility(View.GONE);
                        layfollow.setVisibility(View.VISIBLE);
                    } else if (getContext() != null) {
                        Toast.makeText(getContext(), "Try again!.", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.getStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);

                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e) {
                        // returned data is not JSONObject?
                        e.printStackTrace();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("auth_token", auth_token);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("usersId", sharedPreferences.getString("usersId", ""));
                param.put("followUsersId", sharedPreferences.getString("Live_User_ID", ""));
                param.put("status", "unfollow");
                Log.e("para",param.toString());
                return param;
            }
        };
        MyController.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Fetches the broadcaster's public profile by sending "Live_User_ID" as "usersId". Unlike the
     * follow calls, no auth_token header is sent. Success is signalled by "message" equal to "1",
     * not by "status".
     */
    public void JSONViewrsDetails() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.viewersdetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String ResponseString) {
                Log.e("Responsevvv", ResponseString);
                // The response may arrive after the sheet is dismissed; returning here avoids a
                // toast or view updates on a detached fragment.
                if (getContext() == null) return;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(ResponseString);
                    String message = jsonObject.getString("message");
                    if (message.equals("1")) {


                        JSONObject jsonprofile = jsonObject.getJSONObject("details");

                        Log.d("jsonprofile9999",""+jsonprofile);
                        // getString throws if any of these keys is missing, which skips setData
                        // for the whole response, so the card keeps its earlier values.
                        usersId = jsonprofile.getString("usersId");
                        usersName = jsonprofile.getString("usersName");
                        gender = jsonprofile.getString("gender");
                        ddLiveId = jsonprofile.getString("ddLiveId");
                        profile = jsonprofile.getString("profile");
                        // Written to the static wallet even though the card never shows it.
                        wallet = jsonprofile.getString("wallet");
                        beans = jsonprofile.getString("beansReceived");
                        following = jsonprofile.getString("following");
                        followers = jsonprofile.getString("followers");
                       diamandPurchased = jsonprofile.getString("diamandPurchased");
                       // Runs only after every field above has been set, so setData can assume
                       // usersName and profile are not null.
                       setData();

                    } else {
                        Toast.makeText(getContext(), "Not connected to Service!.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {

                    Log.d("exce",e.toString());
                    e.getStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);

                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");

                // Only the content type is set here, so this request carries no auth token.
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("usersId", sharedPreferences.getString("Live_User_ID", ""));
                Log.e("para", param.toString());
                return param;
            }
        };
        MyController.getInstance().addToRequestQueue(stringRequest);
    }

  /**
   * Draws the card from the fields filled by the last details response, so it must not run before
   * one has arrived, because usersName.equals would throw on null. The button state comes from the
   * stored "follow" preference, which is a single key not tied to any broadcaster id.
   */
  public   void setData(){

      // An empty name falls back to ddLiveId; for example, usersName "" with ddLiveId "1234" shows
      // "1234".
      if(!usersName.equals("")){
          tvbroadcasterNm.setText(usersName);

      }else{
          tvbroadcasterNm.setText(ddLiveId);
      }


       // An empty profile URL loads the bundled logo drawable, so the image view never keeps an
       // earlier picture.
       if(!profile.equals("")) {
           Picasso.with(getContext()).load(profile).into(profile_imagebroadcaster);
       }else {
           Picasso.with(getContext()).load(R.drawable.logo).into(profile_imagebroadcaster);
       }

        tvFansValueB.setText(followers);
        tvFollowingValuesB.setText(following);
        tvBeansValues.setText(beans);
        tvDimondValues.setText(diamandPurchased);
        // Read again from preferences so the latest committed follow or unfollow result decides
        // which button is shown.
        boolean isFollowing= sharedPreferences.getBoolean("follow", Boolean.parseBoolean(""));
        if(isFollowing==true) {
            Log.d("follow","follow");
            layfollowing.setVisibility(View.VISIBLE);
            layfollow.setVisibility(View.GONE);
        }
        else {
            Log.d("unfollow","unfollow");
            layfollow.setVisibility(View.VISIBLE);
            layfollowing.setVisibility(View.GONE);
        }
    }
}
