/*
 * Rows of active users, showing the name, "ID: " plus the live id, a follow badge and a picture.
 * Tapping a row opens that user's live room through CustomNearByImages.openLive, but only if the
 * user has a room id. ActiveListSearchActivity owns the list, changes it in place and then
 * notifies this adapter.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zenvelio.livestream1.ModelClass.ActiveuserModel;
import com.zenvelio.livestream1.R;

import java.util.ArrayList;

public class CustomRecommandedUserAdapter extends RecyclerView.Adapter<CustomRecommandedUserAdapter.My_ViewHolder> {
    Context context;
    ArrayList<ActiveuserModel> list;

    public CustomRecommandedUserAdapter(Context context, ArrayList<ActiveuserModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public My_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_user_row, parent, false);
        return new My_ViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull My_ViewHolder holder, int position) {
        final ActiveuserModel user = list.get(position);
        holder.tvUserNm.setText(user.getUserName());
        holder.tvDDLiveId.setText("ID: " + user.getDdLiveId());
        // Only the exact string "follow" counts as followed; any other value, null included, shows
        // the unfollowed icon.
        boolean following = "follow".equals(user.getFollowStatus());
        // Both icons are set on every bind, since a recycled row keeps its last visibility.
        holder.ivfollowed.setVisibility(following ? View.VISIBLE : View.GONE);
        holder.ivunfollowed.setVisibility(following ? View.GONE : View.VISIBLE);
        // A null or empty URL shows the logo.
        if (user.getProfileImg() != null && !user.getProfileImg().equals("")) {
            Picasso.with(context).load(user.getProfileImg()).placeholder(R.drawable.logo).into(holder.profilePic);
        } else {
            Picasso.with(context).load(R.drawable.logo).into(holder.profilePic);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users with a null or empty room id do nothing when tapped.
                if (user.getRoomid() != null && !user.getRoomid().equals("")) {
                    // The user id serves as the host id, and no tag is passed.
                    CustomNearByImages.openLive(context, user.getUserId(), user.getRoomid(), null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class My_ViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserNm, tvDDLiveId;
        ImageView profilePic, ivfollowed, ivunfollowed;

        public My_ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUserNm = itemView.findViewById(R.id.tvUserNm);
            tvDDLiveId = itemView.findViewById(R.id.tvDDLiveId);
            profilePic = itemView.findViewById(R.id.profilePic);
            ivfollowed = itemView.findViewById(R.id.ivfollowed);
            ivunfollowed = itemView.findViewById(R.id.ivunfollowed);
        }
    }
}
