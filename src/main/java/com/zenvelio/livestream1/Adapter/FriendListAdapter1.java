/*
 * Single-choice list. selectedPosition is the one index shown checked. A tap on a row or its radio
 * button sets it to that row's position and rebinds every row, so the previous check clears.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelio.livestream1.Model.FriendLIstModel;
import com.zenvelio.livestream1.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** The PK sheet's friends, one of them chosen (at first the given position). */
public class FriendListAdapter1 extends RecyclerView.Adapter<FriendListAdapter1.My_ViewHolder> {
    Context context;
    ArrayList<FriendLIstModel> arraylist;
    /**
     * Any value that is not a valid row index, such as -1, leaves every row unchecked.
     */
    int selectedPosition;

    public FriendListAdapter1(Context context, ArrayList<FriendLIstModel> arraylist, int selectedPosition) {
        this.context = context;
        this.arraylist = arraylist;
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public My_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_list_row, parent, false);
        return new My_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull My_ViewHolder holder, int position) {
        FriendLIstModel friend = arraylist.get(position);
        // An empty name falls back to the live id.
        holder.tvFriendNm.setText(friend.getUserName().equals("") ? friend.getDdLiveId() : friend.getUserName());
        holder.tvFriendId.setText(friend.getDdLiveId());
        if (friend.getProfile().equals("")) {
            Picasso.with(context).load(R.drawable.logo).into(holder.ivFriendPic);
        } else {
            Picasso.with(context).load(friend.getProfile()).into(holder.ivFriendPic);
        }
        // Set on every bind, since recycled holders keep their old checked state.
        holder.rbFriend.setChecked(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition is read at click time rather than the bound position, which can
            // be stale after list changes.
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
        // Forwarded to the row, so both taps take the same selection path.
        holder.rbFriend.setOnClickListener(v -> holder.itemView.performClick());
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    public class My_ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFriendPic;
        TextView tvFriendNm, tvFriendId;
        RadioButton rbFriend;

        public My_ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivFriendPic = itemView.findViewById(R.id.ivFriendPic);
            tvFriendNm = itemView.findViewById(R.id.tvFriendNm);
            tvFriendId = itemView.findViewById(R.id.tvFriendId);
            rbFriend = itemView.findViewById(R.id.rbFriend);
        }
    }
}
