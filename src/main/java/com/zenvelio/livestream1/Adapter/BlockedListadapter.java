/*
 * Shows a list of blocked users in a RecyclerView, one row per BlockUser with a profile image and
 * a name. The constructor reads the saved user id and auth token from the "Mypreference" store.
 * onCreateViewHolder inflates a row layout, MyViewHolder looks up its image and text views once,
 * and onBindViewHolder fills them from the list entry at the bound position.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelio.livestream1.ModelClass.BlockUser;
import com.zenvelio.livestream1.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BlockedListadapter extends RecyclerView.Adapter<BlockedListadapter.MyViewHolder> {
    private Context mContext;
    private List<BlockUser> blockUserList;
    private SharedPreferences prefs;
    private String MY_PREFS_NAME = "Mypreference";
    private String userId;
    public static int DIAMONDS_COUNT;

    public static float DIAMONDS_PRICE;
    private String auth_token;
    float diamondsPrice;

    public BlockedListadapter(Context context, List<BlockUser> blockUserList) {
        this.mContext = context;
        this.blockUserList = blockUserList;
        // Private mode keeps the store readable only by this app; keys that are absent come back
        // as empty strings.
        prefs = mContext.getSharedPreferences(MY_PREFS_NAME, mContext.MODE_PRIVATE);
        userId = prefs.getString("usersId", "");
        auth_token = prefs.getString("auth_token", "");


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_block_user, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final BlockedListadapter.MyViewHolder holder, final int position) {

        BlockUser blockUser = blockUserList.get(position);
        // An empty profile string means there is no picture, so the app logo drawable is loaded
        // instead; getProfile must not return null here.
        if (!blockUser.getProfile().equals("")) {
            Picasso.with(holder.civ.getContext()).load(
                    blockUser.getProfile())
                    .into(holder.civ);
        } else {
            Picasso.with(holder.civ.getContext()).load(
                    R.drawable.logo).into(holder.civ);
        }
        holder.userName.setText(blockUser.getUserName());
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list held by reference, so later edits to that
        // list show only after a notify call.
        return blockUserList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView civ;
        TextView userName;

        private MyViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_block_user, or the lookups return null.
            civ = itemView.findViewById(R.id.civ);
            userName = itemView.findViewById(R.id.userName);
        }
    }
}
