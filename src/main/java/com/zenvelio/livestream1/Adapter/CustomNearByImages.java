/*
 * Adapter for live tiles: each tile shows the host's name, a "#"-prefixed tag and a picture. A tap
 * goes through openLive, which other adapters also call. openLive requires a logged-in user,
 * stores the host id in shared preferences, and opens the audience screen with the room id, tag
 * and role.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zenvelio.activities.AudianceLiveActivity;
import com.zenvelio.livestream1.ModelClass.AllLiveData;
import com.zenvelio.livestream1.R;
import com.zenvelio.livestream1.SignIn;

import java.util.List;

public class CustomNearByImages extends RecyclerView.Adapter<CustomNearByImages.My_ViewHolder> {
    Context context;
    /**
     * Held by reference: the caller changes this list and then notifies the adapter.
     */
    List<AllLiveData> list;

    public CustomNearByImages(Context context, List<AllLiveData> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public My_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_tile, parent, false);
        return new My_ViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull My_ViewHolder holder, int position) {
        final AllLiveData data = list.get(position);
        holder.tvTileName.setText(data.getUserName());
        // Example: tag "music" shows "#music".
        holder.tvTileTag.setText("#" + data.getTagname());
        // An empty URL loads the bundled logo directly; otherwise the logo shows while the picture
        // loads.
        if (!data.getProfilepic().equals("")) {
            Picasso.with(context).load(data.getProfilepic()).placeholder(R.drawable.logo).into(holder.ivTile);
        } else {
            Picasso.with(context).load(R.drawable.logo).into(holder.ivTile);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the item captured at bind time, so a recycled tile opens the item it was
                // last bound to.
                openLive(context, data.getLiveId(), data.getRoomid(), data.getTagname());
            }
        });
    }

    /** Opens a host's live room as a viewer; a guest signs in first. */
    public static void openLive(Context context, String hostId, String roomId, String tagname) {
        SharedPreferences prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // A missing flag counts as logged out. The user is sent to sign-in, and nothing is stored
        // or opened.
        if (!prefs.getBoolean("loginstatus", false)) {
            context.startActivity(new Intent(context, SignIn.class));
            return;
        }
        // commit writes synchronously, so the host id is saved before the audience screen starts.
        prefs.edit().putString("Live_User_ID", hostId).commit();
        Intent intent = new Intent(context, AudianceLiveActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("Live_tagname", tagname);
        // 2 is the engine's audience role, against the broadcaster role MainActivity_agora passes.
        intent.putExtra("key_client_role", 2);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class My_ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTile;
        TextView tvTileName, tvTileTag;

        public My_ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTile = itemView.findViewById(R.id.ivTile);
            tvTileName = itemView.findViewById(R.id.tvTileName);
            tvTileTag = itemView.findViewById(R.id.tvTileTag);
        }
    }
}
