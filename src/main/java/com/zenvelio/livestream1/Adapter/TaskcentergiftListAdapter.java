/*
 * Shows a daily check-in calendar as a list, one cell per TaskCenterGiftListBean, and marks the
 * cell whose day matches today. onCreateViewHolder picks a blurred or a plain layout for each item
 * from its day status. onBindViewHolder hands each cell to initializeViews, which sets the day
 * label, the check mark and a cover image loaded through Picasso. When today's item is already
 * checked in, the adapter also changes the static check-in buttons on TaskCenterActivity, so those
 * static views must already be set when the list binds.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelio.livestream1.Model.TaskCenterGiftListBean;
import com.zenvelio.livestream1.R;
import com.zenvelio.livestream1.TaskCenterActivity;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskcentergiftListAdapter extends RecyclerView.Adapter<TaskcentergiftListAdapter.ViewHolder> {
   Context context;
   List<TaskCenterGiftListBean> giftList;

    public TaskcentergiftListAdapter(Context context, List<TaskCenterGiftListBean> giftList) {
        this.context=context;
        this.giftList = giftList;
    }

    /**
     * Reads the row from giftList by position and derives every visible state of the cell from
     * that model alone.
     */
    private void initializeViews(TaskCenterGiftListBean object, final ViewHolder holder, int position) {
        final TaskCenterGiftListBean model = giftList.get(position);
        Log.e("tagName",model.getDate());

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // The "dd" pattern gives the day of the month as two digits, so on the 5th formattedDate
        // is "05". The match below holds only if getDate uses the same two-digit form, and the
        // month is never compared.
        SimpleDateFormat df = new SimpleDateFormat("dd");
        String formattedDate = df.format(c);
        Log.e("formattedDate",formattedDate);

        if (formattedDate.equals(model.getDate())){
            holder.tv_date.setText("Today");
            holder.tv_date.setBackgroundColor(Color.RED);

            // Only today's cell drives the activity buttons: if today is checked in, the
            // already-checked-in button is shown and the check-in button is hidden.
            if (model.getCheckInStatus().equals("true")){
                TaskCenterActivity.btnalreadycheckin.setVisibility(View.VISIBLE);
                TaskCenterActivity.btncheckin.setVisibility(View.GONE);
            }


        }
        else {
            holder.tv_date.setText(model.getDate());

        }

        // The check mark follows the status string exactly, so any value other than "true" hides
        // it.
        if (model.getCheckInStatus().equals("true")){
            holder.iv_check.setVisibility(View.VISIBLE);
        }
        else {
            holder.iv_check.setVisibility(View.GONE);
        }
        ImageView img = new ImageView(context);
        if(!"".equals(model.getCheckInImage())){
            // The image is loaded into a detached ImageView and then used as the cover background
            Picasso.with(img.getContext()).load(model.getCheckInImage()).into(img, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    // This runs only after a successful load, and copies the loaded drawable onto
                    // the cover layout's background.
                    holder.rv_changecover.setBackgroundDrawable(img.getDrawable());

                }

                @Override
                public void onError() {

                }
            });
        }else{
            Log.e("tagName",model.getCheckInImage());
        }



    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the item position, see getItemViewType
        if (giftList.get(viewType).getDaystatus().equals("true")) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.taskcentergifti_blurtem, parent, false);
            return new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.taskcentergiftitem, parent, false);
            return new ViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,  final int position) {
        initializeViews(giftList.get (position), holder, position);
    }

    @Override
    public int getItemCount() {
        return giftList.size();
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView then reuses a holder
     * only for the same position, which lets onCreateViewHolder index giftList with viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Caches the views of one cell, and both layouts must contain these ids for the lookups to
     * return views.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rv_changecover;
        TextView tv_date;
        ImageView iv_check;
        CardView card_tag;

        public ViewHolder(View itemView) {
            super(itemView);

            rv_changecover= itemView.findViewById(R.id.rv_changecover);
            card_tag = itemView.findViewById(R.id.card_tag);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }
}
