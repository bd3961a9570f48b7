/*
 * Shows each UserObjectModel as a ListView row holding its user name and its isread value in
 * parentheses.
 */
package com.zenvelio.livestream1.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvelio.livestream1.ModelClass.UserObjectModel;
import com.zenvelio.livestream1.R;

import java.util.List;

public class MyListAdapter extends BaseAdapter {

    private final Activity context;
    private final List<UserObjectModel> userObjectModels;

    public MyListAdapter(Activity context, List<UserObjectModel> userObjectModels){
        this.context = context;
        this.userObjectModels = userObjectModels;
    }

    @Override
    public int getCount() {
        return  userObjectModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers must index the model list themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        // A new row is inflated on every call and convertView is never reused; with a null root
        // the attachToRoot flag has no effect and the inflated view is returned.
        View rowView=inflater.inflate(R.layout.mylist, null,true);

        TextView txtTitle = rowView.findViewById(R.id.title);
        TextView count = rowView.findViewById(R.id.count);

        txtTitle.setText(userObjectModels.get(position).getUserName());
        Log.e("count",userObjectModels.get(position).getIsread()+userObjectModels.get(position).getUserName());
        // An isread value of 3 shows as "(3)".
        count.setText("("+userObjectModels.get(position).getIsread()+")");
        return rowView;
    }
}
