/*
 * A bottom sheet showing the profile of the user whose id is stored under gest_id, with follow and
 * unfollow buttons. Opening it reads the token and that id, wires the buttons and requests
 * viewersdetails to fill in the level, name, counts and picture. Each button posts to followusers
 * with its own status. On success the two buttons swap visibility and the details are requested
 * again, so the counts reflect the change.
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Card of a guest in a live (prefs gest_id): their details, follow and unfollow. */
public class BottomSheetBroadcasterFragmentProfile extends BottomSheetDialogFragment {
    /**
     * These views are filled from the details reply, and the two layouts act as the follow and
     * unfollow buttons.
     */
    TextView tv_level_prof, tvbroadcasterNm, tvFansValueB, tvFollowingValuesB, tvBeansValues, tvDimondValues;
    ImageView profile_imagebroadcaster;
    LinearLayout layfollow, layfollowing;
    private String MY_PREFS_NAME = "Mypreference";
    SharedPreferences sharedPreferences;
    /**
     * Both are read in onCreateView, so each time the view is built the sheet targets whatever
     * gest_id is stored at that moment.
     */
    String auth_token, gestId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style has to be in place before the dialog is built, which happens after onCreate,
        // so it is set first.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_broadcasterprofile, container, false);
        sharedPreferences = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        auth_token = sharedPreferences.getString("auth_token", "");
        gestId = sharedPreferences.getString("gest_id", "");
        tv_level_prof = view.findViewById(R.id.tv_level_prof);
        tvbroadcasterNm = view.findViewById(R.id.tvbroadcasterNm);
        tvFansValueB = view.findViewById(R.id.tvFansValueB);
        tvFollowingValuesB = view.findViewById(R.id.tvFollowingValuesB);
        tvBeansValues = view.findViewById(R.id.tvBeansValues);
        tvDimondValues = view.findViewById(R.id.tvDimondValues);
        profile_imagebroadcaster = view.findViewById(R.id.profile_imagebroadcaster);
        layfollow = view.findViewById(R.id.layfollow);
        layfollowing = view.findViewById(R.id.layfollowing);

        // layfollow always sends follow and layfollowing always sends unfollow; which one shows at
        // first comes from the layout, not from the details reply.
        layfollow.setOnClickListener(v -> JSONFollow("follow"));
        layfollowing.setOnClickListener(v -> JSONFollow("unfollow"));
        JSONViewrsDetails();
        return view;
    }

    public void JSONViewrsDetails() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.viewersdetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ResponseGest", response);
                        // A reply that lands after the sheet has been dismissed finds no context
                        // and is dropped before any view or Picasso call.
                        if (getContext() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Here message, not status, carries success as "1".
                            if (jsonObject.getString("message").equals("1")) {
                                JSONObject details = jsonObject.getJSONObject("details");
                                // getString throws for a missing key, so the views set before that
                                // key keep their new values and the rest keep their old ones.
                                String usersName = details.getString("usersName");
                                String profile = details.getString("profile");
                                // A level of 7 shows as LV.7.
                                tv_level_prof.setText("LV." + details.getString("user_level"));
                                // An empty name falls back to the ddLiveId value.
                                tvbroadcasterNm.setText(usersName.equals("") ? details.getString("ddLiveId") : usersName);
                                tvFansValueB.setText(details.getString("followers"));
                                tvFollowingValuesB.setText(details.getString("following"));
                                tvBeansValues.setText(details.getString("beansReceived"));
                                tvDimondValues.setText(details.getString("diamandPurchased"));
                                // An empty profile URL shows the app logo instead.
                                if (!profile.equals("")) {
                                    Picasso.with(getContext()).load(profile).into(profile_imagebroadcaster);
                                } else {
                                    Picasso.with(getContext()).load(R.drawable.logo).into(profile_imagebroadcaster);
                                }
                            } else {
                                Toast.makeText(getContext(), "Not connected to Service!.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error.Responce", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // No auth token is sent for this lookup; the body holds only the guest's id.
                params.put("usersId", gestId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Both requests go on the shared Volley queue from MyController, and nothing cancels them
        // when the sheet closes.
        MyController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Posts the viewer's own id, the guest's id and the status, with the auth token in a header.
     */
    public void JSONFollow(final String status) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.followusers,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {
                                // A successful follow hides layfollow and shows layfollowing, and
                                // an unfollow does the reverse; the details are then fetched again
                                // so the fan count shown updates.
                                boolean follow = status.equals("follow");
                                layfollow.setVisibility(follow ? View.GONE : View.VISIBLE);
                                layfollowing.setVisibility(follow ? View.VISIBLE : View.GONE);
                                JSONViewrsDetails();
                            } else if (getContext() != null) {
                                Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures are only logged, and the buttons keep their current
                        // state.
                        Log.e("Error.Responce", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("usersId", sharedPreferences.getString("usersId", ""));
                params.put("followUsersId", gestId);
                params.put("status", status);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token", auth_token);
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(stringRequest);
    }
}
