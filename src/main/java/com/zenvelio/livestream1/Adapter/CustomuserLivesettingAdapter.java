/*
 * Lists users with a switch on each row for a live-notification setting, and keeps each switch's
 * state in memory across view recycling. Switch states live in checkedPositions, keyed by adapter
 * position, and togglestatus holds the value from the most recent toggle in any row. Tapping
 * anywhere on a row flips its switch, which then runs the same change listener as a direct toggle.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.zenvelio.livestream1.ModelClass.ActiveuserModel;
import com.zenvelio.livestream1.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomuserLivesettingAdapter extends RecyclerView.Adapter<CustomuserLivesettingAdapter.My_ViewHolder> {


    Context applicationContext;
    SharedPreferences sharedPreferences;
    private String MY_PREFS_NAME = "Mypreference";
    ArrayList<ActiveuserModel> arraylist;
    String id, followers, following,liveuserId,togglestatus,userId;
    SharedPreferences.Editor editor;
    boolean follow = false;
    String auth_token = "";
    /**
     * Positions that were never toggled read as false, so every row starts unchecked.
     */
    private final SparseBooleanArray checkedPositions = new SparseBooleanArray();


    private DatabaseReference mFirebaseDatabaseReference;

    public CustomuserLivesettingAdapter(Context applicationContext, ArrayList<ActiveuserModel> arraylist) {

        this.applicationContext = applicationContext;
        this.arraylist = arraylist;

    }


    @NonNull
    @Override
    public My_ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view_row = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.live_setting_user_row, viewGroup, false);
        sharedPreferences = applicationContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        auth_token = sharedPreferences.getString("auth_token", "");
        editor = applicationContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
       userId = sharedPreferences.getString("usersId", "");

        return new My_ViewHolder(view_row);
    }


    @Override
    public void onBindViewHolder(@NonNull final My_ViewHolder holder, final int i) {

        final ActiveuserModel user = arraylist.get(i);


        // Rows without a name show "ID:" followed by the live id, for example "ID:1234".
        if(user.getUserName().equals("")){
            holder.tvUserNm.setText("ID:"+user.getDdLiveId());
        }else{
            holder.tvUserNm.setText(user.getUserName());
        }


        id = user.getUserId();
        holder.laylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flipping the switch here fires the change listener, which records the new state;
                // the togglestatus assignment repeats what the listener sets.
                if(holder.switchLiveNotifiction.isChecked()){
                    holder.switchLiveNotifiction.setChecked(false);
                    togglestatus="false";
                }else {
                    holder.switchLiveNotifiction.setChecked(true);
                    togglestatus="true";
                }


            }
        });



        // The new listener must be attached before setChecked below: a recycled holder still
        // carries the previous row's listener, so setting the state first would store this row's
        // value under the old position, for example under position 2 when the holder is reused for
        // position 7.
        holder.switchLiveNotifiction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keyed by the position at bind time, so the stored states follow positions, not
                // users, if the list is replaced or reordered.
                checkedPositions.put(i, isChecked);
                if(isChecked){
                    togglestatus="true";
                }else {
                    togglestatus="false";

                }
            }
        });
        // This call triggers the new listener with the same value, which leaves the map unchanged.
        holder.switchLiveNotifiction.setChecked(checkedPositions.get(i));


        if (user.getProfileImg().equals("")) {

            Picasso.with(applicationContext).load(R.drawable.logo).into(holder.profilePic);

        } else {

            Picasso.with(applicationContext).load(user.getProfileImg()).into(holder.profilePic);

        }


        Log.e("Arralist", arraylist.toString());
    }


    @Override
    public int getItemCount() {
        return arraylist.size();
    }


    public class My_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvUserNm, tvDDLiveId;
        LinearLayout laylist;
        ImageView ivfollowed, ivunfollowed;
        ImageView profilePic;
        Switch switchLiveNotifiction;



        public My_ViewHolder(View view) {
            super(view);

            tvUserNm = view.findViewById(R.id.tvUserNm);
            laylist = view.findViewById(R.id.laylist);
            profilePic = view.findViewById(R.id.profilePic);
            switchLiveNotifiction = view.findViewById(R.id.switchLiveNotifiction);
        }
    }






}
