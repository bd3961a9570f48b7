/*
 * Renders a ranked list of users from seven parallel string lists. Each row shows an avatar, a
 * display name, a beans count, a 1-based rank and a follow or unfollow icon. Tapping the row saves
 * the user's id under "ranking_id" and opens RankingProfileActivity. Tapping follow posts to the
 * followusers endpoint at once, while tapping unfollow first asks for confirmation in a dialog and
 * then posts to the same endpoint with status "unfollow". The preferences, editor and auth token
 * are loaded in onCreateViewHolder and shared by every bound row, and a successful response swaps
 * the row's icons and rewrites listfollowstatus so a later rebind shows the new state.
 */
package com.zenvelio.livestream1.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.R;
import com.zenvelio.livestream1.RankingProfileActivity;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalGiftsendAdapter extends RecyclerView.Adapter<GlobalGiftsendAdapter.My_ViewHolder> {

    /**
     * Shared by all rows and assigned in onCreateViewHolder, so it is null until the first view
     * holder has been created.
     */
    SharedPreferences.Editor editor;
    /**
     * id is reassigned to the row's user id on every bind; the click handlers read listusersId
     * directly instead.
     */
    String followers, following, id;
    SharedPreferences sharedPreferences;
    private String MY_PREFS_NAME = "Mypreference";
    /**
     * Set by both follow and unfollow responses, but only the unfollow path writes it to
     * preferences, under the key "follow".
     */
    boolean follow = false;
    /**
     * Empty until onCreateViewHolder reads it from preferences; each newly created holder
     * refreshes it, and every request's headers use its current value.
     */
    String auth_token = "";
    Context applicationContext;
    /**
     * Parallel lists indexed by adapter position, with the row count taken from listusersId. Every
     * other list must be at least that long, or get throws inside onBindViewHolder and the row is
     * left partly bound.
     */
    ArrayList<String> listusersId, listbeans, listuserName, listprofile, listlivestatus, listddLiveId, listfollowstatus;

    /**
     * Caches the views of one global_giftsend_row so binding does not repeat findViewById.
     */
    public class My_ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivProfiletop, ivFollow, ivUnFollow;
        LinearLayout lytTop3w;
        TextView tvRankno, tvProfileNm, tvBeans;

        public My_ViewHolder(@NonNull View itemView) {
            super(itemView);
            lytTop3w = itemView.findViewById(R.id.lytTop3w);
            tvRankno = itemView.findViewById(R.id.tvRankno);
            tvProfileNm = itemView.findViewById(R.id.tvProfileNm);
            tvBeans = itemView.findViewById(R.id.tvBeans);
            ivProfiletop = itemView.findViewById(R.id.ivProfiletop);
            ivFollow = itemView.findViewById(R.id.ivFollow);
            ivUnFollow = itemView.findViewById(R.id.ivUnFollow);
        }
    }

    /**
     * Keeps references to the caller's lists rather than copies, so the caller's changes show
     * after a notify call, and writes to listfollowstatus here reach the caller too.
     */
    public GlobalGiftsendAdapter(Context applicationContext, ArrayList<String> listusersId, ArrayList<String> listbeans, ArrayList<String> listuserName, ArrayList<String> listprofile, ArrayList<String> listlivestatus, ArrayList<String> listddLiveId, ArrayList<String> listfollowstatus) {
        this.applicationContext = applicationContext;
        this.listusersId = listusersId;
        this.listbeans = listbeans;
        this.listuserName = listuserName;
        this.listprofile = listprofile;
        this.listlivestatus = listlivestatus;
        this.listddLiveId = listddLiveId;
        this.listfollowstatus = listfollowstatus;
    }

    @NonNull
    @Override
    public GlobalGiftsendAdapter.My_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_giftsend_row, parent, false);
        // Read again for each created holder, so a token changed in preferences is picked up only
        // as new holders are made.
        sharedPreferences = applicationContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        auth_token = sharedPreferences.getString("auth_token", "");
        editor = applicationContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        return new My_ViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull My_ViewHolder holder, int position) {
        // Any exception while binding, such as a short list or a null entry whose equals call
        // throws, is logged and the rest of this row's binding is skipped.
        try {

            // An empty profile URL falls back to the bundled logo drawable.
            if (listprofile.get(position).equals("")) {
                Picasso.with(applicationContext).load(R.drawable.logo).into(holder.ivProfiletop);
            } else {
                Picasso.with(applicationContext).load(listprofile.get(position)).into(holder.ivProfiletop);
            }

            // With no username the row shows the listddLiveId entry instead.
            if (listuserName.get(position).equals("")) {
                holder.tvProfileNm.setText(listddLiveId.get(position));
            } else {
                holder.tvProfileNm.setText(listuserName.get(position));
            }
            holder.tvBeans.setText(listbeans.get(position));
            // Rank is the 1-based position, so position 0 shows "1".
            holder.tvRankno.setText(String.valueOf(position + 1));

            id = listusersId.get(position);

            //if already follow then show unfollow imageview
            if (listfollowstatus.get(position).equals("follow")) {
                // Only the exact string "follow" counts as followed; any other value, including
                // "unfollow", shows the follow icon.
                holder.ivFollow.setVisibility(View.GONE);
                holder.ivUnFollow.setVisibility(View.VISIBLE);
            } else {
                holder.ivFollow.setVisibility(View.VISIBLE);
                holder.ivUnFollow.setVisibility(View.GONE);
            }


            holder.lytTop3w.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // position is the value captured when this row was bound.
                        final String rankingid = listusersId.get(position);
                        editor.putString("ranking_id", rankingid);
                        // commit writes synchronously, so the id is stored before the activity is
                        // started.
                        editor.commit();
                        Intent i = new Intent(applicationContext, RankingProfileActivity.class);
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        applicationContext.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            id = listusersId.get(position);
            holder.ivFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Sent as a form POST; Volley delivers the callbacks on the main thread, so
                    // they may touch the holder's views.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.followusers,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.e("Response", response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // Status "1" means success. The icons swap, and the list
                                        // entry is set to "follow" so a rebind of this position
                                        // keeps the unfollow icon.
                                        if (jsonObject.getString("status").equals("1")) {
                                            holder.ivFollow.setVisibility(View.GONE);
                                            holder.ivUnFollow.setVisibility(View.VISIBLE);
                                            follow=true;
                                            listfollowstatus.set(position, "follow");
                                        } else {
                                            // On a non-success status the server's own message is
                                            // shown.
                                            Toast.makeText(applicationContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e1) {
                                        // A reply that is not valid JSON or lacks "status" leaves
                                        // the icons unchanged.
                                        e1.getStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            NetworkResponse networkResponse = error.networkResponse;
                            // Only a ServerError with a response body is decoded, using the
                            // charset from the headers or UTF-8 by default. The parsed object is
                            // not used further, so the user sees no message for any failed
                            // request.
                            if (error instanceof ServerError && networkResponse != null) {
                                try {
                                    String res = new String(networkResponse.data,
                                            HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                    JSONObject jsonErrorMsg = new JSONObject(res);

                                } catch (UnsupportedEncodingException e1) {
                                    // Couldn't properly decode data to string
                                    e1.printStackTrace();
                                } catch (JSONException e2) {
                                    // returned data is not JSONObject?
                                    e2.printStackTrace();
                                }
                            }

                        }
                    }
                    ) {
                        @Override
                        public Map<String, String> getHeaders() {
                            // The token travels as a header, not in the form body.
                            HashMap<String, String> params = new HashMap<>();
                            params.put("Content-Type", "application/x-www-form-urlencoded");
                            params.put("auth_token", auth_token);
                            return params;
                        }

                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();

                            // usersId comes from preferences and is sent as an empty string when
                            // it is absent; followUsersId is the user shown in this row.
                            params.put("usersId", sharedPreferences.getString("usersId", ""));
                            params.put("followUsersId", listusersId.get(position));
                            params.put("status", "follow");

                            Log.e("para", params.toString());
                            return params;
                        }
                    };
                    // Queued on the Volley queue held by MyController.
                    MyController.getInstance().addToRequestQueue(stringRequest);
                }
            });

            holder.ivUnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //create dialog
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(applicationContext);
                    // Inflated with a null root because the dialog supplies the parent.
                    final View popupView = LayoutInflater.from(applicationContext).inflate(R.layout.dialog_row, null);

                    TextView tvUnfollow = popupView.findViewById(R.id.tvUnfollow);
                    TextView tvCancel = popupView.findViewById(R.id.tvCancel);

                    dialogBuilder.setView(popupView);

                    TextView unfollowusernm = popupView.findViewById(R.id.unfollowusernm);
                    // Shows "Unfollow <name>", or a blank line when the user has no username.
                    if (!listuserName.get(position).equals("")) {
                        unfollowusernm.setText("Unfollow " + listuserName.get(position));
                    } else {
                        unfollowusernm.setText("");
                    }

                    final AlertDialog alertDialog = dialogBuilder.create();

                    tvUnfollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View view){
                    // The dialog closes before the request is sent, so the icons change only when
                    // the response arrives.
                    alertDialog.dismiss();


                        //unfollow request; on success show the follow imageview again
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.followusers,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.e("Response", response);
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            // On success follow becomes false and is saved under
                                            // "follow", the list entry becomes "unfollow" and the
                                            // follow icon returns.
                                            if (jsonObject.getString("status").equals("1")) {
                                                follow = false;
                                                listfollowstatus.set(position, "unfollow");
                                                editor.putBoolean("follow", follow);
                                                editor.commit();
                                                Log.d("f  in unfollow", follow + "");
                                                holder.ivFollow.setVisibility(View.VISIBLE);
                                                holder.ivUnFollow.setVisibility(View.GONE);
                                            } else {
                                                // Unlike the follow path, a generic message is shown
                                                // instead of the server's text.
                                                Toast.makeText(applicationContext, "Try again!.", Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e1) {
                                            e1.getStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                NetworkResponse networkResponse = error.networkResponse;
                                if (error instanceof ServerError && networkResponse != null) {
                                    try {
                                        String res = new String(networkResponse.data,
                                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                        JSONObject jsonErrorMsg = new JSONObject(res);

                                    } catch (UnsupportedEncodingException e1) {
                                        // Couldn't properly decode data to string
                                        e1.printStackTrace();
                                    } catch (JSONException e2) {
                                        // returned data is not JSONObject?
                                        e2.printStackTrace();
                                    }
                                }

                            }
                        }
                        ) {
                            @Override
                            public Map<String, String> getHeaders() {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("Content-Type", "application/x-www-form-urlencoded");
                                params.put("auth_token", auth_token);
                                return params;
                            }

                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();

                                // Same body as the follow request except for the status value.
                                params.put("usersId", sharedPreferences.getString("usersId", ""));
                                params.put("followUsersId", listusersId.get(position));
                                params.put("status", "unfollow");

                                Log.e("para", params.toString());
                                return params;
                            }
                        };
                        MyController.getInstance().addToRequestQueue(stringRequest);
                    }
                    });
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only closes the dialog; no request is sent.
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Exception", e.toString());
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from listusersId alone.
        return listusersId.size();
    }
}
