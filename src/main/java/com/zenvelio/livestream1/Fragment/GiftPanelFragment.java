/*
 * Each subclass's list() picks the endpoint, as GiftFragment does by passing giftlist to list(url,
 * key, params). onCreateView binds the views and calls list() once. The Volley reply later fills
 * the grid on the main thread. The array under key becomes a GiftAdapter, whose taps come back to
 * the subclass's onGiftClick.
 */
package com.zenvelio.livestream1.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenvelio.livestream1.Adapter.GiftAdapter;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** A tab of the gift panel: a grid of the gifts an endpoint lists (or a note when there are none); a tap picks one. */
public abstract class GiftPanelFragment extends Fragment implements GiftAdapter.OnGiftClickListener {

    RecyclerView rvGift;
    TextView tvNoGift;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift, container, false);
        rvGift = view.findViewById(R.id.rvGift);
        tvNoGift = view.findViewById(R.id.tvNoGift);
        // Four gifts per row.
        rvGift.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Runs after both views are bound, since the response handler writes to them.
        list();
        return view;
    }

    abstract void list();

    /**
     * POSTs params as the form body and reads the gift array under key, which must match the array
     * name the endpoint returns, e.g. giftlist.
     */
    void list(String url, final String key, final Map<String, String> params) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResponseGifts", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing status throws JSONException and lands in the catch, which shows
                    // the same empty state as a status other than 1.
                    if (jsonObject.getString("status").equals("1")) {
                        tvNoGift.setVisibility(View.GONE);
                        // Passing this as the listener routes each tap to the subclass's
                        // onGiftClick.
                        rvGift.setAdapter(new GiftAdapter(getActivity(), jsonObject.getJSONArray(key), GiftPanelFragment.this));
                    } else {
                        rvGift.setAdapter(null);
                        tvNoGift.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    rvGift.setAdapter(null);
                    tvNoGift.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error is only logged; the grid and the note keep whatever they showed
                // before.
                Log.e("Error.Responce", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the caller's map as given; GiftFragment passes an empty one.
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(stringRequest);
    }
}
