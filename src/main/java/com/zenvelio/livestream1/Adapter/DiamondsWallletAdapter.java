/*
 * Shows diamond packs for purchase, each with a button labelled with its rupee price, and starts a
 * Razorpay Checkout payment when a button is tapped. The tapped pack's count and price are also
 * copied into public static fields, so code outside this adapter can read which pack was chosen.
 * The user id and auth token are read from preferences once, in the constructor.
 */
package com.zenvelio.livestream1.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelio.livestream1.Classes.DiamondsWallet;
import com.zenvelio.livestream1.R;
import com.razorpay.Checkout;

import java.util.List;

import org.json.JSONObject;

public class DiamondsWallletAdapter extends RecyclerView.Adapter<DiamondsWallletAdapter.MyViewHolder> {

    private Context mContext;

    private List<DiamondsWallet> diamondsWalletListList;

    private String userId;

    /**
     * Overwritten on every purchase tap, so they hold the last pack chosen through any instance of
     * this adapter.
     */
    public static int DIAMONDS_COUNT;
    public static float DIAMONDS_PRICE;

    float diamondsPrice;

    private SharedPreferences prefs;
    private String MY_PREFS_NAME = "Mypreference";

    private String auth_token;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView diamondsTxt;
        private Button inrBtn;

        private MyViewHolder(View view) {
            super(view);

            diamondsTxt = view.findViewById(R.id.diamondsTxt);
            inrBtn = view.findViewById(R.id.inrBtn);
        }
    }


    public DiamondsWallletAdapter(Context mContext, List<DiamondsWallet> diamondsWalletListList) {
        this.mContext = mContext;
        this.diamondsWalletListList = diamondsWalletListList;

        prefs = mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

        userId = prefs.getString("usersId", "");
        auth_token=prefs.getString("auth_token", "");

    }

    @Override
    public DiamondsWallletAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_diamonds_price, parent, false);


        return new DiamondsWallletAdapter.MyViewHolder(itemView);


    }

    @Override
    public void onBindViewHolder(DiamondsWallletAdapter.MyViewHolder holder, int position) {

        final DiamondsWallet diamonds = diamondsWalletListList.get(position);

        // Shared field holding the price of the row most recently bound; the click handler reads
        // the price from its own row's pack instead.
        diamondsPrice = 0;

        diamondsPrice = diamonds.getDiamondsPrice();

        holder.diamondsTxt.setText(String.valueOf(diamonds.getDiamonds()));
        // Example: a price of 99.0 gives a label of the inr string followed by "99.0", because
        // String.valueOf on a float always keeps a decimal part.
        holder.inrBtn.setText(mContext.getResources().getString(R.string.inr).concat(String.valueOf(diamondsPrice)));

        holder.inrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment(diamonds.getDiamondsPrice());
                DIAMONDS_COUNT = diamonds.getDiamonds();
                DIAMONDS_PRICE = diamonds.getDiamondsPrice();
            }
        });
    }

    /**
     * mContext must be an Activity; otherwise the cast below throws ClassCastException, which the
     * catch block only prints, and no payment screen opens.
     */
    private void startPayment(float price) {
        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            // The logo is passed as its integer resource id.
            options.put("image", R.drawable.logo);
            options.put("name", "");
            options.put("description", "");
            options.put("order_id", "");
            // With INR as the currency, a price of 49.5 is sent below as an amount of 4950.0.
            options.put("currency", "INR");
            // amount is sent in the smallest currency unit
            options.put("amount", price * 100);

            JSONObject prefill = new JSONObject();
            prefill.put("email", "buyer@mail.example");
            prefill.put("contact", "9999999999");

            options.put("prefill", prefill);
            co.open((Activity) mContext, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return diamondsWalletListList.size();
    }


}
