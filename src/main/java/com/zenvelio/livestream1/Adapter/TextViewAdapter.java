/*
 * Feeds a list of strings to a grid or list view, showing each string as the label of a grid_row
 * layout in list order.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvelio.livestream1.EditActivity;
import com.zenvelio.livestream1.R;

import java.util.ArrayList;

public class TextViewAdapter extends BaseAdapter {
    ArrayList<String> result;
    private Context context;


    //Create a constructor to receive data and values from the activity
    public TextViewAdapter(Context context , ArrayList<String> result) {
        this.context=context;
        this.result = result;
    }

    public TextViewAdapter(EditActivity editActivity) {
    }
    @Override
    public int getCount() {
        // The row count is the size of the string list passed to the constructor.
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
       LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

       // A recycled row is reused as it is. Only when none is passed is grid_row inflated, with no
       // parent, because the caller attaches it.
       if(convertView == null){
          convertView = new View(context);
         convertView = inflater.inflate(R.layout.grid_row, null);
       }
       TextView textViewAndroid = convertView.findViewById(R.id.grid_item_label);
       // The label shows the string at index i, so i must be below result.size().
       textViewAndroid.setText(result.get(i));


        return convertView;
    }

    }
