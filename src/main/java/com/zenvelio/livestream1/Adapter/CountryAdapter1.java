/*
 * Lists country names in a RecyclerView, with one text row per Country and no click handling.
 * updateList replaces the whole backing list and redraws every row.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelio.livestream1.ModelClass.Country;
import com.zenvelio.livestream1.R;

import java.util.ArrayList;

public class CountryAdapter1 extends RecyclerView.Adapter<CountryAdapter1.My_ViewHolder> {
    Context applicationContext;
    ArrayList<Country> arraylist;

    /**
     * The list is kept by reference, so changes the caller makes show up after the next notify.
     */
    public CountryAdapter1(Context context, ArrayList<Country> arraylist) {
        applicationContext = context;
        this.arraylist = arraylist;
    }

    @Override
    public My_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_row,parent,false);
        return new My_ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull My_ViewHolder holder, final int position) {
        Country country = arraylist.get(position);
        // Only the name is shown; country_row has a single text view for it.
        holder.tvNm.setText(country.getcountry_name());

        Log.e("Arralist",arraylist.toString());
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    public class My_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNm;

        public My_ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNm = itemView.findViewById(R.id.TVCountry);

        }
    }
    /**
     * This swaps the reference instead of copying entries. notifyDataSetChanged rebinds all
     * visible rows because no per-item changes are worked out.
     */
    public void updateList(ArrayList<Country> list){
        arraylist = list;
        notifyDataSetChanged();
    }
    public void dialog(){

    }

}
