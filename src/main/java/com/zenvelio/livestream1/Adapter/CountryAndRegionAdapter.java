/*
 * Lets the user tick up to five countries from a list with one checkbox row each. Checked rows are
 * tracked by adapter position. Each new pick is appended to a "|"-joined string of names and saved
 * with the running count under "country" and "cnt" in the "Mypreference" shared preferences. Picks
 * can only be added: tapping a checked row does nothing, and nothing here unchecks a row.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelio.livestream1.ModelClass.Country;
import com.zenvelio.livestream1.R;

import java.util.ArrayList;

public class CountryAndRegionAdapter extends RecyclerView.Adapter<CountryAndRegionAdapter.My_ViewHolder> {
    Context applicationContext;
    ArrayList<Country> arraylist;
    SharedPreferences.Editor editor;
    /**
     * Starts empty so the first name is stored without a leading separator.
     */
    String strcountry ="";
    private String MY_PREFS_NAME = "Mypreference";
    /**
     * Counts taps on unchecked rows, including taps refused by the five-item limit.
     */
    int cnt = 0;

    /**
     * This outlives view recycling. Each bind reads it to reset the reused checkbox, keyed by list
     * position.
     */
    private final SparseBooleanArray checkedPositions = new SparseBooleanArray();

    public CountryAndRegionAdapter(Context applicationContext, ArrayList<Country> arraylist) {
        this.applicationContext = applicationContext;
        this.arraylist = arraylist;
    }

    @Override
    public CountryAndRegionAdapter.My_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.countryregion_row  ,parent,false);
        return new CountryAndRegionAdapter.My_ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final @NonNull CountryAndRegionAdapter.My_ViewHolder holder, final int position) {
        final Country country = arraylist.get(position);
        holder.tvNm.setText(country.getcountry_name());
        holder.cb1.setTag(position);
        // Both branches are needed because a recycled holder may still show a tick left over from
        // a different row.
        if(checkedPositions.get(position))
            holder.cb1.setChecked(true);
        else
            holder.cb1.setChecked(false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning early stops a second tap on the same row from raising the count or
                // repeating its name.
                if (checkedPositions.get(position))
                    return;
                // cnt rises before the limit test. The sixth new tap makes it 6, shows the toast
                // and saves nothing, so the stored "cnt" stays 5.
                cnt = cnt+1;
                if (cnt <=5) {
                    holder.cb1.setChecked(true);
                    checkedPositions.put(position, true);
                    // Rebinding makes every visible checkbox reflect checkedPositions.
                    notifyDataSetChanged();
                    // Picking France and then Peru stores "France|Peru".
                    if (strcountry.equals("")) {
                        strcountry = country.getcountry_name();
                    } else {
                        strcountry = strcountry+"|" + country.getcountry_name();
                    }
                    editor = applicationContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                    editor.putString("country", strcountry);
                    editor.putInt("cnt", cnt);
                    // commit writes to disk synchronously before returning.
                    editor.commit();
                    editor.apply();
                }else {
                    Toast.makeText(applicationContext, "5 regions can be selected at most", Toast.LENGTH_SHORT).show();

                }
            }
        });
        Log.e("Arralist", arraylist.toString());
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    public class My_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNm;
        /**
         * Its tag holds the bound position.
         */
        CheckBox cb1;
        public My_ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNm = itemView.findViewById(R.id.tvcountry1);
            cb1 = itemView.findViewById(R.id.cb1);

        }
    }
}
