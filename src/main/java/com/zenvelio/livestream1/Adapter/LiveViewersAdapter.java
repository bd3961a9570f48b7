/*
 * Shows the profile pictures of broadcast viewers in a RecyclerView, with one viewers_row cell for
 * each InsertBroad_Viewers item in the list passed to the constructor. RecyclerView calls
 * onCreateViewHolder to inflate a row and find its image view. It then calls onBindViewHolder to
 * load that position's picture with Picasso, while getItemCount limits which positions it asks
 * for.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelio.livestream1.ModelClass.InsertBroad_Viewers;
import com.zenvelio.livestream1.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LiveViewersAdapter extends RecyclerView.Adapter<LiveViewersAdapter.My_ViewHolder> {
    private String MY_PREFS_NAME = "Mypreference";
    String userid, drid, auth_tocken;
    SharedPreferences prefs;
    Context applicationContext;
    ArrayList<InsertBroad_Viewers> arraylist;

    /**
     * The list reference is kept rather than copied, so later changes the caller makes to it show
     * up here once the adapter is notified.
     */
    public LiveViewersAdapter(Context applicationContext, ArrayList<InsertBroad_Viewers> arraylist) {
        this.applicationContext = applicationContext;
        this.arraylist = arraylist;
    }

    @NonNull
    @Override
    public LiveViewersAdapter.My_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewers_row, parent, false);
        // The "Mypreference" private preferences are fetched again every time a row is inflated,
        // and the result overwrites the shared prefs field.
        prefs = applicationContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

        return new My_ViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveViewersAdapter.My_ViewHolder holder, int position) {

        InsertBroad_Viewers insertBroad_viewers = arraylist.get(position);

        String profileImg = arraylist.get(position).getProfileImg();
        Log.e("llprofileimg>>>", profileImg);
        try {
            // An empty string falls back to the bundled logo drawable, so "" gives
            // R.drawable.logo. Any other string is passed to Picasso as the image location.
            if (!profileImg.equals("")) {
                Picasso.with(applicationContext).load(profileImg).into(holder.imageviewViewers);
            } else {
                Picasso.with(applicationContext).load(R.drawable.logo).into(holder.imageviewViewers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return arraylist.size();
    }

    public class My_ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageviewViewers;

        public My_ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The image view is looked up once per holder, so each later bind reuses it without
            // searching the layout again.
            imageviewViewers = itemView.findViewById(R.id.imageviewViewers);
        }
    }
}
