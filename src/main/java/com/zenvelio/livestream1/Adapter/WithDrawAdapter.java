/*
 * Lists withdrawal records, one with_draw_row per WthDrawData, showing each record's timestamp,
 * bean total, status, comment and action date as text exactly as the model returns them.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelio.livestream1.Model.WthDrawData;
import com.zenvelio.livestream1.R;

import java.util.ArrayList;

public class WithDrawAdapter extends RecyclerView.Adapter<WithDrawAdapter.My_ViewHolder> {
    /**
     * Holds the most recently inflated row, because each onCreateViewHolder call overwrites it.
     */
    View itemView;
    Context applicationContext;
    ArrayList<WthDrawData> arraylist;
    String receiverId;
    String userId;
    public WithDrawAdapter(Context context, ArrayList<WthDrawData> arraylist) {
        this.applicationContext = context;
        this.arraylist = arraylist;
    }

    @NonNull
    @Override
    public My_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
           itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.with_draw_row,parent, false);
        return new My_ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull My_ViewHolder holder, int position) {



        // Each field goes into its own TextView without formatting, so the model getters decide
        // the text that appears.
        WthDrawData withdrawal=arraylist.get(position);
        holder.tvwDate.setText(withdrawal.getTimestamp());
        holder.tvbean.setText(withdrawal.getTotalbeans());
        holder.tvStatus.setText(withdrawal.getStatus());
        holder.tvCom.setText(withdrawal.getComment());
        holder.tvActiondt.setText(withdrawal.getActiondate());



    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list passed in, so an empty list shows no rows.
        return arraylist.size();
    }

    /**
     * Each field maps to one id in with_draw_row: wDate, wBeans, wCom, wStat and wAction must all
     * exist for binding to work.
     */
    public class My_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvwDate;
        public TextView tvbean;
        public TextView tvCom;
        public TextView tvStatus;
        public TextView tvActiondt;

        public My_ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvwDate=itemView.findViewById(R.id.wDate);
            tvbean=itemView.findViewById(R.id.wBeans);
            tvCom=itemView.findViewById(R.id.wCom);
            tvStatus=itemView.findViewById(R.id.wStat);
            tvActiondt=itemView.findViewById(R.id.wAction);
        }
    }
}
