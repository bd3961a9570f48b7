/*
 * Binds viewer rows for a broadcaster screen from parallel lists, where index i of the image, name
 * and level lists describes the same viewer. Each vertical_viewer_row shows that viewer's profile
 * picture, name and level.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelio.livestream1.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VerticalViewersListAdapterBroadcaster extends RecyclerView.Adapter<VerticalViewersListAdapterBroadcaster.My_ViewHolder> {
    private String MY_PREFS_NAME = "Mypreference";
    Context applicationContext;
    ArrayList<String> profileImages;
    ArrayList<String> viewerIds;
    ArrayList<String> ViewerName;
    ArrayList<String> level;
    SharedPreferences.Editor editor;
    String id;

    /**
     * The lists are kept by reference, so changes the caller makes to them appear after the next
     * notify call.
     */
    public VerticalViewersListAdapterBroadcaster(Context context, ArrayList<String> profileImages, ArrayList<String> viewerIds, ArrayList<String> viewerNames, ArrayList<String> levels) {
        this.applicationContext = context;
        this.profileImages = profileImages;
        this.viewerIds = viewerIds;
        this.ViewerName = viewerNames;
        this.level = levels;
    }

    @NonNull
    @Override
    public My_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_viewer_row,parent, false);

        return new My_ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull My_ViewHolder holder, int position) {
        editor = applicationContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

        // An empty URL falls back to the app logo, so every row shows a picture. The URL itself
        // must not be null, because equals is called on it.
        if(!profileImages.get(position).equals(""))
            Picasso.with(applicationContext).load(profileImages.get(position)).into(holder.viewerimg);
        else
            Picasso.with(applicationContext).load(R.drawable.logo).into(holder.viewerimg);
        // Names and levels are read at the same position as the image, so both lists need at least
        // as many entries as profileImages.
        holder.viewerNm.setText(ViewerName.get(position));
        holder.level.setText(level.get(position));

        Log.e("Arralist", profileImages.toString());
    }

    @Override
    public int getItemCount() {
        // The row count comes from the image list alone, which is why the other lists must be at
        // least that long.
        return profileImages.size();
    }

    public class My_ViewHolder extends RecyclerView.ViewHolder {
        public ImageView viewerimg;
        TextView viewerNm;
        TextView level;

        public My_ViewHolder(@NonNull View itemView) {
            super(itemView);
            viewerimg = itemView.findViewById(R.id.viewerimg);
            viewerNm = itemView.findViewById(R.id.viewerNm);
            level = itemView.findViewById(R.id.level);


        }
    }
}
