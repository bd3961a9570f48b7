/*
 * Lists beans-to-diamond exchange offers in a RecyclerView and posts a conversion to the server
 * when an offer's button is tapped. The constructor reads the user id and auth token from the
 * shared preferences once. onBindViewHolder shows each offer and wires its button to convertBeans,
 * which builds a form POST and hands it to the shared Volley queue in MyController. The server's
 * message is shown as a toast, and a conversion does not change the list itself.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.ModelClass.BeansWallet;
import com.zenvelio.livestream1.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*The beans exchange offers: getBeans() holds the diamonds, getBeansPrice() the beans they cost; a tap converts*/
public class BeansWallletAdapter extends RecyclerView.Adapter<BeansWallletAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * This is the caller's own list object, not a copy, so later changes to it only show once the
     * caller notifies the adapter.
     */
    private List<BeansWallet> beansWalletList;
    private String userId, auth_token;
    private String MY_PREFS_NAME = "Mypreference";

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView diamondsTxt;
        private Button inrBtn;

        private MyViewHolder(View view) {
            super(view);
            diamondsTxt = view.findViewById(R.id.diamondsTxt);
            inrBtn = view.findViewById(R.id.inrBtn);
        }
    }

    public BeansWallletAdapter(Context mContext, List<BeansWallet> beansWalletList) {
        this.mContext = mContext;
        this.beansWalletList = beansWalletList;
        // Both values are read once here and default to empty strings when absent, so a login or
        // token change after construction is not seen by this adapter.
        SharedPreferences prefs = mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        userId = prefs.getString("usersId", "");
        auth_token = prefs.getString("auth_token", "");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diamonds_price, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The offer is captured as a final local, so the click listener converts the offer bound
        // at this moment; rebinding a recycled holder replaces the listener.
        final BeansWallet beansWallet = beansWalletList.get(position);
        holder.diamondsTxt.setText(beansWallet.getBeans());
        holder.inrBtn.setText(beansWallet.getBeansPrice().concat(mContext.getResources().getString(R.string.beans)));
        holder.inrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price goes out as the beans field and getBeans() as the diamand field, so an
                // offer showing 100 whose button reads 500 posts beans=500 and diamand=100.
                convertBeans(beansWallet.getBeansPrice(), beansWallet.getBeans());
            }
        });
    }

    private void convertBeans(final String beans, final String diamand) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.beansconvertdiamand,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any parsed reply, success or not, only shows its message; a reply
                            // that is not JSON or has no message key shows nothing.
                            Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.getStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error.Responce", error.toString());
                        Toast.makeText(mContext, "Error", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // The auth token travels as a header, while the user id goes in the form body
                // below.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token", auth_token);
                return params;
            }

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("usersId", userId);
                params.put("beans", beans);
                params.put("diamand", diamand);
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(postRequest);
    }

    @Override
    public int getItemCount() {
        return beansWalletList.size();
    }
}
