/*
 * Fills a RecyclerView with a fixed set of rows inflated from details_popular. It has no data
 * source, so each row keeps the views exactly as the layout defines them.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelio.livestream1.R;

public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.MyViewHolder> {
    private Context context;
    public PopularAdapter(Context context) {
        this.context=context;
    }

    @Override
    public PopularAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.details_popular,parent,false);
        return new PopularAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always reports 20 rows, so RecyclerView requests positions 0 through 19 whatever the
        // context holds.
        return 20;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
