/*
 * Shows a list of tags in a RecyclerView as selectable capsules, each label prefixed with "#".
 * Tapping a row records its position and tag text, then rebinds every row so only that position
 * gets the selected background and the rest turn gray. The chosen text is kept in a static field
 * that other code can read without this adapter; it holds "#multiguest" until the first tap.
 * Binding the selected row also highlights the static select button of BottomSheetTagFragment.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelio.livestream1.Fragment.BottomSheetTagFragment;
import com.zenvelio.livestream1.Model.TagListBean;
import com.zenvelio.livestream1.R;

import java.util.List;

public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.MyViewHolder> {
    List<TagListBean> tagList;
    /**
     * Static, so the last tapped tag can be read without a reference to the adapter; each tap
     * overwrites it.
     */
    public static String tagname="#multiguest";
    Context context;
    /**
     * -1 matches no position, so every row draws gray until a tap.
     */
    int row_index=-1;

    public TagListAdapter(Context context, List<TagListBean> tagList) {
        this.context= context;
        this.tagList = tagList;
        Log.e("tagName>>",""+tagList.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_career1,parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final TagListBean model = tagList.get(position);
        holder.tagName.setText("#"+model.getTagName());
        Log.e("tagName",model.getTagName());

        holder.llayout_selecttag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("pos",""+position);
                row_index=position;
                // Rebinding all rows is what repaints the previously selected row gray.
                notifyDataSetChanged();
              tagname="#"+model.getTagName();
            }
        });

        // Both branches set a background because a recycled holder may still carry the selected
        // drawable from another position.
        if(row_index==position){
            Log.e("pos>>>", "pos");
            holder.llayout_selecttag.setBackgroundResource(R.drawable.selectedbuttonbg);
            BottomSheetTagFragment.btnselect.setBackgroundResource(R.drawable.selectedbuttonbg);
        }
        else
        {
            Log.e("pos.........", "pos");
            holder.llayout_selecttag.setBackgroundResource(R.drawable.capsule_gray);
        }




    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }



    /**
     * Looks up the label and the clickable container once per inflated row view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tagName;
        LinearLayout llayout_selecttag;

        public MyViewHolder(View view) {
            super(view);
            tagName = view.findViewById(R.id.tagName);
            llayout_selecttag= view.findViewById(R.id.llayout_selecttag);
        }
    }
}
