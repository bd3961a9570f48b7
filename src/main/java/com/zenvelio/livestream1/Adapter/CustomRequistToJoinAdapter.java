/*
 * Shows a list of users who have asked to join the current user's stream and lets the current user
 * answer each request or follow or unfollow that user. Tapping a row opens an Accept/Reject
 * dialog, and the choice is posted to the call-details endpoint through the shared Volley queue.
 * Only after the server answers with status "1" is the answer also written to the Firebase node
 * UserRequestAccess under the requester's id. The follow and unfollow icons post to the follow
 * endpoint; on success they swap which icon is visible and update the row's model, so later
 * rebinds show the same state. onCreateViewHolder fills the shared preference, token, user-id and
 * Firebase fields that every later bind and click callback reads.
 */
package com.zenvelio.livestream1.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.Firebase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.ModelClass.ActiveuserModel;
import com.zenvelio.livestream1.ModelClass.InsertBroad_Viewers;
import com.zenvelio.livestream1.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomRequistToJoinAdapter extends RecyclerView.Adapter<CustomRequistToJoinAdapter.My_ViewHolder> {


    /**
     * Dialogs are built on this context, so it must be one that can show windows, such as an
     * Activity; Toasts and Picasso also use it.
     */
    Context applicationContext;
    SharedPreferences sharedPreferences;
    private String MY_PREFS_NAME = "Mypreference";
    ArrayList<ActiveuserModel> arraylist;
    /**
     * userId is the signed-in user, read from preferences in onCreateViewHolder; liveuserId is
     * only read here, by the viewer-insert methods.
     */
    String id, followers, following, liveuserId, userId;
    SharedPreferences.Editor editor;
    boolean follow = false;
    /**
     * Starts empty and is replaced from preferences when the first holder is created; it is sent
     * as the auth_token header on follow and unfollow requests.
     */
    String auth_token = "";


    private DatabaseReference mFirebaseDatabaseReference;
    /**
     * Legacy Firebase client reference to the UserRequestAccess node, created in
     * onCreateViewHolder; row clicks in this class reach JsonUpdateRequestForJoin only after a
     * holder has been created.
     */
    private Firebase mFirebaseDatabaseReference1;

    public CustomRequistToJoinAdapter(Context applicationContext, ArrayList<ActiveuserModel> arraylist) {

        this.applicationContext = applicationContext;
        this.arraylist = arraylist;

    }


    @NonNull
    @Override
    public My_ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view_row = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.active_user_row, viewGroup, false);
        // These are re-read each time a holder is created, and because they are fields rather than
        // locals, every row's callbacks use the values from the most recent creation.
        sharedPreferences = applicationContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        auth_token = sharedPreferences.getString("auth_token", "");
        editor = applicationContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        userId = sharedPreferences.getString("usersId", "");
        // The legacy Firebase client must be given a context before any Firebase reference is
        // built, so this call has to come before the next line.
        Firebase.setAndroidContext(applicationContext);
        mFirebaseDatabaseReference1 = new Firebase(URLCollection.firebase_url + "UserRequestAccess");

        return new My_ViewHolder(view_row);
    }


    @Override
    public void onBindViewHolder(@NonNull final My_ViewHolder holder, final int i) {

        // Several getters used below are compared with equals, so getUserName, getProfileImg and
        // getFollowStatus must not return null for any row.
        final ActiveuserModel user = arraylist.get(i);

        Log.e("ResponseLive44", "testtt");
        Log.e("ResponseLive44", user.getUserName());
        holder.tvUserNm.setText(user.getUserName());
        holder.tvDDLiveId.setText(user.getDdLiveId());


        // Both icons are hidden here, but the follow-status check at the end of this method always
        // sets the final visibility.
        holder.ivunfollowed.setVisibility(View.GONE);
        holder.ivfollowed.setVisibility(View.GONE);
        holder.laylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                id = user.getUserId();

                // Captured as a final local per row, so the dialog answers the row that was tapped
                // even though the id field is shared by all rows.
                final String requestedId = user.getUserId();

                AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(applicationContext);
                alertDialogBuilder1.setMessage("Accept Request to join streaming");
                alertDialogBuilder1.setPositiveButton("Accept",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                // The status sent is the button's word, "Accepted" or "Rejected",
                                // and userId is the signed-in user from preferences.
                                JsonUpdateRequestForJoin("Accepted", requestedId, userId);

                            }
                        });
                alertDialogBuilder1.setNegativeButton("Reject",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                JsonUpdateRequestForJoin("Rejected", requestedId, userId);
                            }
                        });

                AlertDialog alertDialog1 = alertDialogBuilder1.create();
                alertDialog1.show();

            }
        });
        id = user.getUserId();
        // Follow action: the server's JSON status decides the outcome; only "1" swaps the icons,
        // and any other value shows the server's message in a Toast.
        holder.ivunfollowed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StringRequest request = new StringRequest(Request.Method.POST, URLCollection.followusers,
                        new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.e("Response", response);
                                try {
                                    JSONObject jsonObject =
                                            new JSONObject(response);
                                    // getString throws JSONException if the key is missing; it is
                                    // caught below and the icons stay as they were.
                                    String status = jsonObject.getString("status");

                                    if (status.equals("1")) {
                                        holder.ivunfollowed.setVisibility(View.GONE);
                                        holder.ivfollowed.setVisibility(View.VISIBLE);

                                        // Recording the state on the model keeps it after the view
                                        // is recycled, because the check at the end of
                                        // onBindViewHolder reads getFollowStatus.
                                        follow = true;
                                        user.setFollowStatus("follow");


                                    } else {

                                        Toast.makeText(applicationContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.getStackTrace();
                                }

                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        NetworkResponse response = error.networkResponse;
                        // Only server errors that carry a response are handled here; timeouts and
                        // connection failures skip this block.
                        if (error instanceof ServerError && response != null) {
                            try {
                                // The body is decoded with the charset named in the response
                                // headers, falling back to UTF-8 when none is given.
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject errorJson = new JSONObject(res);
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


                        HashMap<String, String> headers = new HashMap<String, String>();
                        // The body itself is form-encoded by Volley from getParams, matching this
                        // content type.
                        headers.put("Content-Type", "application/x-www-form-urlencoded");
                        headers.put("auth_token", auth_token);

                        return headers;


                    }

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {

                        Map<String, String> parms = new HashMap<String, String>();
                        // usersId is read from preferences at send time rather than from the
                        // userId field; both come from the same key.
                        parms.put("usersId", sharedPreferences.getString("usersId", ""));
                        parms.put("followUsersId", user.getUserId());
                        parms.put("status", "follow");
                        Log.e("para", parms.toString());
                        return parms;

                    }
                };

                // Queued on the app-wide Volley queue; Volley delivers the response callbacks on
                // the main thread, so they can change the holder's views directly.
                MyController.getInstance().addToRequestQueue(request);

            }
        });
        holder.ivfollowed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Unfollow asks for confirmation first, using the custom dialog_row layout with
                // Unfollow and Cancel actions.
                AlertDialog.Builder builder = new AlertDialog.Builder(applicationContext);
                View convertView = LayoutInflater.from(applicationContext)
                        .inflate(R.layout.dialog_row, null);

                final TextView unfolloww = convertView.findViewById(R.id.tvUnfollow);
                final TextView Cancel = convertView.findViewById(R.id.tvCancel);
                builder.setView(convertView);
                final TextView unfollowusernm = convertView.findViewById(R.id.unfollowusernm);
                // Example: a user with an empty name and live id 1234 gets a title of just "1234",
                // with no Unfollow prefix.
                if (!user.getUserName().equals("")) {
                    unfollowusernm.setText("Unfollow " + user.getUserName());
                } else {
                    unfollowusernm.setText(user.getDdLiveId());

                }
                // The dialog is created before the listeners are attached, so the Unfollow and
                // Cancel handlers can dismiss it.
                final AlertDialog alertDialog = builder.create();
                unfolloww.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes before the request is sent, so the icons only change
                        // later, when the server replies.
                        alertDialog.dismiss();

                        StringRequest request = new StringRequest(Request.Method.POST, URLCollection.url + "followusers",
                                new com.android.volley.Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.e("Response", response);
                                        try {
                                            JSONObject jsonObject =
                                                    new JSONObject(response);
                                            String status = jsonObject.getString("status");

                                            if (status.equals("1")) {

                                                // On success, the model and the shared "follow"
                                                // preference are both set to unfollowed; commit
                                                // writes the preference synchronously.
                                                follow = false;
                                                user.setFollowStatus("unfollow");


                                                editor.putBoolean("follow", follow);
                                                editor.commit();

                                                Log.d("f  in unfollow", follow + "");
                                                holder.ivunfollowed.setVisibility(View.VISIBLE);
                                                holder.ivfollowed.setVisibility(View.GONE);

                                            } else {

                                                // Unlike the follow path, a fixed message is shown
                                                // here instead of the server's own message.
                                                Toast.makeText(applicationContext, "Try again!.", Toast.LENGTH_SHORT).show();

                                            }

                                        } catch (JSONException e) {
                                            e.getStackTrace();
                                        }

                                    }
                                }, new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                NetworkResponse response = error.networkResponse;
                                if (error instanceof ServerError && response != null) {
                                    try {
                                        String res = new String(response.data,
                                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                        JSONObject errorJson = new JSONObject(res);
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


                                HashMap<String, String> headers = new HashMap<String, String>();
                                headers.put("Content-Type", "application/x-www-form-urlencoded");

                                headers.put("auth_token", auth_token);

                                return headers;


                            }

                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {

                                Map<String, String> parms = new HashMap<String, String>();


                                parms.put("usersId", sharedPreferences.getString("usersId", ""));
                                parms.put("followUsersId", user.getUserId());

                                // Same endpoint and parameters as the follow action; only the
                                // status value differs.
                                parms.put("status", "unfollow");
                                Log.e("para", parms.toString());
                                return parms;
                            }
                        };

                        MyController.getInstance().addToRequestQueue(request);

                    }
                });

                Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();


            }
        });


        // An empty image URL falls back to the bundled logo drawable.
        if (user.getProfileImg().equals("")) {

            Picasso.with(applicationContext).load(R.drawable.logo).into(holder.profilePic);

        } else {

            Picasso.with(applicationContext).load(user.getProfileImg()).into(holder.profilePic);

        }


        // Only the exact string "follow" shows the followed icon; "unfollow", an empty string or
        // any other value shows the follow button.
        if (user.getFollowStatus().equals("follow")) {

            holder.ivunfollowed.setVisibility(View.GONE);
            holder.ivfollowed.setVisibility(View.VISIBLE);
        } else {

            holder.ivunfollowed.setVisibility(View.VISIBLE);
            holder.ivfollowed.setVisibility(View.GONE);


        }



        Log.e("Arralist", arraylist.toString());
    }


    @Override
    public int getItemCount() {
        return arraylist.size();
    }


    /**
     * iv9 is hidden as soon as the holder is built, so no row in this list shows it whatever is
     * bound.
     */
    public class My_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvUserNm, tvDDLiveId;
        LinearLayout mainLay, laylist;
        ImageView ivfollowed, ivunfollowed, iv9;
        ImageView profilePic;


        public My_ViewHolder(View view) {
            super(view);

            tvUserNm = view.findViewById(R.id.tvUserNm);
            tvDDLiveId = view.findViewById(R.id.tvDDLiveId);

            ivunfollowed = view.findViewById(R.id.ivunfollowed);
            laylist = view.findViewById(R.id.laylist);
            laylist = view.findViewById(R.id.laylist);
            ivfollowed = view.findViewById(R.id.ivfollowed);
            profilePic = view.findViewById(R.id.profilePic);
            iv9 = view.findViewById(R.id.iv9);

            iv9.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the caller's list reference without copying it and redraws every row, so later
     * changes the caller makes to that list appear on the next bind.
     */
    public void updateList(ArrayList<ActiveuserModel> newList) {
        arraylist = newList;
        notifyDataSetChanged();
    }


    /**
     * Writes a viewer record under InsertBroad_Viewers, then liveuserId, then userId, and then
     * asks the server to record the same pairing; it needs a signed-in FirebaseAuth user whose uid
     * has at least ten characters, or getUid or substring throws.
     */
    private void fireBaseChatInstanceBroadcasterentry() {

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();


        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();


        String hostid = currentUser.getUid();
        String hostuserid = hostid.substring(0, 10);

        InsertBroad_Viewers viewers = new InsertBroad_Viewers(liveuserId, userId, "", "1");

        mFirebaseDatabaseReference.child("InsertBroad_Viewers").child(liveuserId).child(userId).setValue(viewers);

        jsonCallForInsertViewers();
    }

    /**
     * Posts hostId and guestId with status "true" and only logs whether the server reported status
     * "1"; getHeaders is not overridden, so no auth token is sent.
     */
    public void jsonCallForInsertViewers() {

        StringRequest request = new StringRequest(Request.Method.POST, URLCollection.url + "insertviewersdetails",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response11", response);

                        try {
                            JSONObject jsonObject =
                                    new JSONObject(response);
                            String status = jsonObject.getString("status");

                            if (status.equals("1")) {

                                Log.e("insertstatus>>", "User Inserted");
                            } else {

                                Log.e("insertstatus>>", "NOT Inserted");

                            }

                        } catch (JSONException e) {
                            e.getStackTrace();
                        }

                    }


                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error.Responce", error.toString());


            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> parms = new HashMap<String, String>();


                parms.put("hostId", liveuserId);
                // Reads preferences directly, so sharedPreferences must already have been set by
                // onCreateViewHolder or this throws NullPointerException.
                parms.put("guestId", sharedPreferences.getString("usersId", ""));
                parms.put("status", "true");
                Log.e("para", parms.toString());
                return parms;
            }
        };

        MyController.getInstance().addToRequestQueue(request);

    }

    /**
     * Posts the answer to a join request and, when the server reports status "1", mirrors it to
     * Firebase at UserRequestAccess under reqId.
     */
    public void JsonUpdateRequestForJoin(final String status, final String reqId, final String uId) {
        StringRequest request = new StringRequest(Request.Method.POST, URLCollection.updatecalldetails,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response11", response);

                        try {
                            JSONObject jsonObject =
                                    new JSONObject(response);
                            String responseStatus = jsonObject.getString("status");

                            // Any status other than "1", or a missing status key, leaves Firebase
                            // untouched.
                            if (responseStatus.equals("1")) {

                                Log.e("updateStatus>>", "Request updated");
                                Log.e("id>>>", reqId + uId);

                                // In the Firebase map, usersId holds the requester and requestId
                                // holds the current user, the reverse of the POST body below.
                                Map map = new HashMap();
                                map.put("usersId", reqId);
                                map.put("requestId", uId);
                                // Turns the answer into a code: "Accepted" becomes "1", and
                                // "Rejected" or any other string becomes "2".
                                map.put("status", status.equals("Accepted") ? "1" : "2");
                                // setValue replaces the whole node for this requester, so a later
                                // answer for the same requester overwrites the earlier one.
                                mFirebaseDatabaseReference1.child(reqId).setValue(map);

                            } else {

                                Log.e("updateStatus>>", "NOT updated");

                            }

                        } catch (JSONException e) {
                            e.getStackTrace();
                        }

                    }


                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error.Responce", error.toString());


            }
        }) {

            // Only the content type is set; unlike the follow requests, no auth_token header is
            // sent.
            @Override
            public Map<String, String> getHeaders() {


                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");

                return headers;


            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> parms = new HashMap<String, String>();


                // usersId comes from the userId field, not the uId argument; the row click passes
                // that same field as uId, so both hold the same value.
                parms.put("usersId", userId);
                parms.put("requestId", reqId);
                parms.put("status", status);
                Log.e("para", parms.toString());
                return parms;
            }
        };

        MyController.getInstance().addToRequestQueue(request);
    }
}
