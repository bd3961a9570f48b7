package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelio.livestream1.ModelClass.AllLiveData;
import com.zenvelio.livestream1.R;

import java.util.List;

public class PopularAllAdapter extends RecyclerView.Adapter<PopularAllAdapter.My_ViewHolder> {
    Context context;
    List<AllLiveData> list;

    public PopularAllAdapter(Context context, List<AllLiveData> list) {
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
        AllLiveData data = list.get(position);
        holder.tvTileName.setText(data.getUserName());
        holder.tvTileTag.setText("#" + data.getTagname());
        holder.ivTile.setImageResource(R.drawable.logo);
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
