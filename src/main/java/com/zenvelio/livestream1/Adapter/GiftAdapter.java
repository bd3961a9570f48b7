/*
 * Grid over a JSON array of gift objects. Each cell shows the name, an " x" count suffix when the
 * object has "count", the diamonds value and the image. A tap records the position, rebinds so
 * only that cell is highlighted, and hands the gift object to the listener.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zenvelio.livestream1.R;

import org.json.JSONArray;
import org.json.JSONObject;

/** The gift panel's grid (GiftFragment's catalogue and BaggageFragment1's owned gifts); a tap selects a gift. */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.My_ViewHolder> {

    /**
     * Receives the tapped gift's JSON object as held in the array.
     */
    public interface OnGiftClickListener {
        void onGiftClick(JSONObject gift);
    }

    Context context;
    JSONArray gifts;
    OnGiftClickListener listener;
    /**
     * -1 means nothing is selected at first.
     */
    int selected = -1;

    public GiftAdapter(Context context, JSONArray gifts, OnGiftClickListener listener) {
        this.context = context;
        this.gifts = gifts;
        this.listener = listener;
    }

    @NonNull
    @Override
    public My_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_row, parent, false);
        return new My_ViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull My_ViewHolder holder, final int position) {
        final JSONObject gift = gifts.optJSONObject(position);
        // Example: {"giftName":"Rose","count":3} shows "Rose x3"; without "count" it shows just
        // "Rose".
        holder.tvGiftName.setText(gift.optString("giftName") + (gift.has("count") ? " x" + gift.optString("count") : ""));
        holder.tvGiftDiamonds.setText(gift.optString("diamonds"));
        if (!gift.optString("image").equals("")) {
            Picasso.with(context).load(gift.optString("image")).placeholder(R.drawable.logo).into(holder.ivGiftImage);
        } else {
            Picasso.with(context).load(R.drawable.logo).into(holder.ivGiftImage);
        }
        // Colour 0 is transparent, which clears the highlight left on recycled cells.
        holder.itemView.setBackgroundColor(position == selected ? ContextCompat.getColor(context, R.color.colorPrimary) : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                notifyDataSetChanged();
                // Called after the highlight is updated; the listener must be non-null.
                listener.onGiftClick(gift);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifts.length();
    }

    public class My_ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGiftImage;
        TextView tvGiftName, tvGiftDiamonds;

        public My_ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivGiftImage = itemView.findViewById(R.id.ivGiftImage);
            tvGiftName = itemView.findViewById(R.id.tvGiftName);
            tvGiftDiamonds = itemView.findViewById(R.id.tvGiftDiamonds);
        }
    }
}
