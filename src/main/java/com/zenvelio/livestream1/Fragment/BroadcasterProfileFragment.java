/*
 * Shows the signed-in user's own profile in a bottom sheet. onCreateView binds the views and
 * starts JSONViewrsDetails, which posts the stored usersId through the MyController Volley queue.
 * The returned details are copied into string fields and passed to setData for display. Unlike the
 * viewer sheet it has no follow actions and only reads from preferences.
 */
package com.zenvelio.livestream1.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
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

public class BroadcasterProfileFragment extends BottomSheetDialogFragment {
    TextView tv_level_prof, profileNm, tvFansValue, tvFansValuepr
            ,tvFollowingValuespr,tvBeansValues,tvDimondValues;
    ImageView profile_image;
    SharedPreferences.Editor editor;
    View view;
    LinearLayout linWallet, linSetting,linearivMale,linearivFemale,linearivOther;
    /**
     * The profile strings stay null until a details response parses, because only
     * JSONViewrsDetails assigns them.
     */
    String auth_token = "",ddLiveId,usersId,usersName,profile,wallet,following,followers,gender,user_level,diamandPurchased,beans;
    private String MY_PREFS_NAME = "Mypreference";
    SharedPreferences sharedPreferences;
    @Override
    public void onCreate( Bundle savedInstanceState) {
        try{
            // The custom theme is set before the dialog is built. Any exception thrown here is
            // only logged.
            setStyle(BottomSheetDialogFragment.STYLE_NORMAL,R.style.CustomBottomSheetDialogTheme);
            super.onCreate(savedInstanceState);
        }catch (Exception e){
            Log.d("e",""+e.toString());
        }
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_broadcasterprofile, container, false);
        sharedPreferences = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // auth_token is read but not attached to the details request, whose headers carry only the
        // content type.
        auth_token = sharedPreferences.getString("auth_token","");
        tv_level_prof = view.findViewById(R.id.tv_level_prof);
        profile_image = view.findViewById(R.id.profile_image);
        tvFansValue = view.findViewById(R.id.tvFansValue);
        profileNm = view.findViewById(R.id.profileNm);
        tvFansValuepr = view.findViewById(R.id.tvFansValuepr);
        // The field tvDimondValues is bound to the view with id tvDimondValuespr.
        tvDimondValues = view.findViewById(R.id.tvDimondValuespr);
        tvFollowingValuespr = view.findViewById(R.id.tvFollowingValuespr);
        // These three layouts act as a gender indicator. setData makes at most one of them
        // visible.
        linearivMale = view.findViewById(R.id.ivmale1);
        linearivFemale = view.findViewById(R.id.ivfemale1);
        linearivOther = view.findViewById(R.id.ivother1);
        tvBeansValues = view.findViewById(R.id.tvBeansValues);
        // The request is queued after the views are bound, so setData can safely use them when the
        // response arrives.
        JSONViewrsDetails();
        return view;
    }
    /**
     * Fetches the logged-in user's details by sending the stored usersId. A parsed response fills
     * the fields and calls setData.
     */
    public void JSONViewrsDetails() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.viewersdetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        // A response that arrives after the fragment has lost its context is
                        // dropped before any toast or view update.
                        if (getContext() == null) return;


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only message "1" leads to setData. Any other value shows a toast. A
                            // missing key makes getString throw, which the catch below logs.
                            if (jsonObject.getString("message").equals("1")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("details");
                                Log.d("jsonObject1", "" + jsonObject1);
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
                        // Only a ServerError that has a body gets its body decoded. Nothing is
                        // shown to the user, and the views keep their layout defaults.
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
     * Call only after a successful parse: usersName, profile and gender must be non-null, or the
     * equals calls throw.
     */
    public void setData() {
        // For example, user_level "12" shows as "LV.12".
        tv_level_prof.setText("LV."+user_level);
        if (!usersName.equals("")){
            profileNm.setText(usersName);
        }  else {
            profileNm.setText(ddLiveId);
        }

        tvBeansValues.setText(beans);
        tvDimondValues.setText(diamandPurchased);

        // An empty profile URL loads the bundled logo into the image instead.
        if (!profile.equals("")){
            Picasso.with(getContext()).load(profile).into(profile_image);
        } else {
            Picasso.with(getContext()).load(R.drawable.logo).into(profile_image);
        }
        // The three checks are independent. An empty gender shows the other indicator, "Female" or
        // "Male" show their own, and any other value leaves the layouts as the XML set them.
        if (gender.equals("")){
            linearivOther.setVisibility(View.VISIBLE);
            linearivFemale.setVisibility(View.GONE);
            linearivMale.setVisibility(View.GONE);
        }
        if (gender.equals("Female")){
            linearivOther.setVisibility(View.GONE);
            linearivFemale.setVisibility(View.VISIBLE);
            linearivMale.setVisibility(View.GONE);
        }
        if (gender.equals("Male")){
            linearivOther.setVisibility(View.GONE);
            linearivFemale.setVisibility(View.GONE);
            linearivMale.setVisibility(View.VISIBLE);
        }
        // The counts are shown exactly as the server sent them, with no formatting.
        tvFollowingValuespr.setText(following);
        tvFansValuepr.setText(followers);
    }
}
