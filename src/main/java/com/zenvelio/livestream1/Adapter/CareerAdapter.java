/*
 * Shows career entries in a RecyclerView, with one row per Career giving its position, company and
 * from/to dates. Tapping a row opens a small dialog with two options. One starts CareerActivity
 * with the entry's fields in the intent for editing. The other sends a Volley POST asking the
 * server to delete the entry, using the auth token and user id stored in the "Mypreference" shared
 * preferences. The row is removed from the backing list, which is the caller's own list, only when
 * the server's status is "1".
 */
package com.zenvelio.livestream1.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenvelio.livestream1.CareerActivity;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.ModelClass.Career;
import com.zenvelio.livestream1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CareerAdapter extends RecyclerView.Adapter<CareerAdapter.My_ViewHolder> {
    Context applicationContext;
    ArrayList<Career> arraylist;
    /**
     * Set to true once the edit option is picked and sent to CareerActivity as "flagCEdit1".
     * Nothing here resets it, so it stays true for every later edit.
     */
    boolean flagCEdit = false;
    boolean flagCDelete = false;

    /**
     * Overwritten on each bind, so it holds the id of whichever row was bound last, not the row
     * that was tapped.
     */
    String id;
    /**
     * These two are filled in when delete is tapped. The request's getHeaders and getParams read
     * them later, when Volley builds the request.
     */
    SharedPreferences sharedPreferences;
    private String MY_PREFS_NAME = "Mypreference";
    String auth_token;
    int position;

    public CareerAdapter() {
    }

    public CareerAdapter(Context applicationContext, ArrayList<Career> arraylist) {
        this.applicationContext = applicationContext;
        this.arraylist = arraylist;
    }

    @NonNull
    @Override
    public CareerAdapter.My_ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_row, viewGroup, false);
        return new CareerAdapter.My_ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CareerAdapter.My_ViewHolder my_viewHolder, final int position) {
        final Career career = arraylist.get(position);
        my_viewHolder.tvRowPosition.setText(career.getPosition());
        my_viewHolder.tvRowCompany.setText(career.getCompany());
        my_viewHolder.tvRowFrom.setText(career.getFrom());
        my_viewHolder.tvRowTo.setText(career.getTo());
        id = career.getCId();

        // The listener captures this bind's career and position. A later rebind of the holder
        // replaces it with one holding the new values.
        my_viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder takes the tapped view's context, while the dialog layout is inflated
                // from the adapter's stored context.
                final AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                final View mView = LayoutInflater.from(applicationContext).inflate(R.layout.custom_dialog, null);
                final TextView tve = mView.findViewById(R.id.tve);
                final TextView tvd = mView.findViewById(R.id.tvd);

                builder.setView(mView);
                // The dialog is created before the option listeners are attached, so both
                // listeners can dismiss this same instance.
                final AlertDialog alertDialog = builder.create();
                tve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        flagCEdit = true;
                        Intent intent = new Intent(applicationContext, CareerActivity.class);

                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when applicationContext
                        // is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("position", career.getPosition());
                        intent.putExtra("comp", career.getCompany());
                        intent.putExtra("from", career.getFrom());
                        intent.putExtra("to", career.getTo());
                        intent.putExtra("cid", career.getCId());
                        intent.putExtra("flagCEdit1",flagCEdit);

                        applicationContext.startActivity(intent);
                    }
                });
                tvd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();

                        // Preferences are read at tap time, so the latest stored token is used.
                        // Missing keys give empty strings.
                        sharedPreferences = applicationContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                        auth_token = sharedPreferences.getString("auth_token", "");

                        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.url + "deletecarrerdetails", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.e("Response", response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString("status");
                                    // Only status "1" removes the row; any other status shows a
                                    // retry toast and leaves the list unchanged. A body that is
                                    // not JSON, or has no "status" key, goes to the catch and
                                    // shows "Error".
                                    if (status.equals("1")) {
                                        if (arraylist.size() != 0) {
                                            // This removes by the position captured at bind time.
                                            // notifyItemRangeChanged then rebinds the rows after
                                            // it, so their listeners capture shifted positions.
                                            // For example, deleting index 0 of 3 leaves 2 items,
                                            // and the former rows 1 and 2 rebind as 0 and 1.
                                            arraylist.remove(position);
                                            notifyItemRemoved(position);
                                            notifyItemRangeChanged(position, arraylist.size());

                                        }
                                    } else {
                                        Toast.makeText(applicationContext, "Try again!.", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(applicationContext, "Error", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Covers network failures and non-2xx replies. The list is left as
                                // it was.
                                Log.e("Error.Responce", error.toString());
                                Toast.makeText(applicationContext, "Error", Toast.LENGTH_SHORT).show();
                            }
                        }) {
                            @Override
                            public Map<String, String> getHeaders() {

                                // Each delete request sends the stored token as an "auth_token"
                                // header.
                                Map<String, String> headers = new HashMap<>();
                                headers.put("Content-Type", "application/x-www-form-urlencoded");

                                headers.put("auth_token", auth_token);
                                return headers;
                            }


                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                // These fields form the POST body: the user id from preferences
                                // and the id of the career captured when the row was bound.
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("usersId", sharedPreferences.getString("usersId", ""));
                                params.put("careerId", career.getCId());
                                Log.e("para", params.toString());

                                return params;
                            }

                        };
                        // The request goes on the app-wide queue from MyController. Volley
                        // delivers the listeners above on the main thread, so they can touch the
                        // adapter and show toasts.
                        MyController.getInstance().addToRequestQueue(stringRequest);


                    }
                });
                alertDialog.show();
            }
        });

        Log.e("Arralist", arraylist.toString());
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    /**
     * Looks up the four row TextViews once per holder, so binding only sets their text.
     */
    public class My_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvRowPosition, tvRowCompany, tvRowFrom, tvRowTo;

        public My_ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRowPosition = itemView.findViewById(R.id.tvRowPosition);
            tvRowCompany = itemView.findViewById(R.id.tvRowCompany);
            tvRowFrom = itemView.findViewById(R.id.tvRowFrom);
            tvRowTo = itemView.findViewById(R.id.tvRowTo);
        }
    }
}
