/*
 * Lists pendant entries in a RecyclerView, each pendant_item row showing a level text and a
 * pendant image for one PendentlistModel. The constructor reads the user id and auth token from
 * the "Mypreference" private preferences once, so values saved afterwards are not seen by this
 * instance. Rows are inflated in onCreateViewHolder and filled by position in onBindViewHolder,
 * and getItemCount returns the list size.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelio.livestream1.Model.PendentlistModel;
import com.zenvelio.livestream1.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PendentlistAdapter extends RecyclerView.Adapter<PendentlistAdapter.ViewHolder> {
    private String MY_PREFS_NAME = "Mypreference";
    int row_index = -1;
    private Context context;
    private List<PendentlistModel> list;
    private SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private String userId, liveuserId, auth_token;
    String from;

    public PendentlistAdapter(Context context, List<PendentlistModel>list) {

        this.context = context;
        this.list = list;

        this.from = from;
        // A missing "usersId" or "auth_token" key yields an empty string rather than null.
        prefs = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        userId = prefs.getString("usersId", "");
        auth_token = prefs.getString("auth_token", "");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's, attaching nothing,
        // because RecyclerView adds the row itself.
        View cell = LayoutInflater.from(context).inflate(R.layout.pendant_item, parent, false);
        return new ViewHolder(cell);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PendentlistModel model = list.get(position);
        // Logs the full list size on every bind, not just once.
        Log.e("TAG", "onBindViewHolder: "+list.size() );


        holder.tv_pendany.setText(model.getLevelbetwwen());

        // Picasso loads whatever getPendent returns asynchronously, so a recycled row can show its
        // previous image until the new one arrives.
        Picasso.with(context).load(model.getPendent()).into(holder.iv_pendant);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pendant;
        TextView tv_pendany;
        LinearLayout giftMainLayout;
        TextView tvDiamondPrice;


        /**
         * Only the image and level text views are looked up, so giftMainLayout and tvDiamondPrice
         * remain null in every holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iv_pendant = itemView.findViewById(R.id.iv_pendant);
            tv_pendany = itemView.findViewById(R.id.tv_pendany);
        }
    }
}
