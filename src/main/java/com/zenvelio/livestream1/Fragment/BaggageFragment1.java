package com.zenvelio.livestream1.Fragment;

import android.content.Context;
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
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The gift panel's Baggage tab: the gifts the user owns (giftstorebaggagedetails); a pick is sent from the baggage. */
public class BaggageFragment1 extends Fragment {

    public interface OnItemSelectedListener1 {
        void onRssItemSelected1(boolean flag);
    }

    public static boolean baggage;
    public static int DIAMONDS;
    public static String IMAGE_URL = "";
    public static String GIFTID = "";

    RecyclerView rvGift;
    TextView tvNoGift;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift, container, false);
        rvGift = view.findViewById(R.id.rvGift);
        tvNoGift = view.findViewById(R.id.tvNoGift);
        rvGift.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        showgift();
        return view;
    }

    public void showgift() {
        final String usersId = getActivity().getSharedPreferences("Mypreference", Context.MODE_PRIVATE).getString("usersId", "");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.giftstorebaggagedetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResponseBaggage", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        tvNoGift.setVisibility(View.GONE);
                        rvGift.setAdapter(new GiftAdapter(getActivity(), jsonObject.getJSONArray("baggagedetails"), new GiftAdapter.OnGiftClickListener() {
                            @Override
                            public void onGiftClick(JSONObject item) {
                                baggage = true;
                                GiftFragment.gift = false;
                                DIAMONDS = item.optInt("diamonds");
                                IMAGE_URL = item.optString("image");
                                GIFTID = item.optString("giftId");
                                ((OnItemSelectedListener1) getActivity()).onRssItemSelected1(true);
                            }
                        }));
                    } else {
                        rvGift.setAdapter(null);
                        tvNoGift.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.getStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error.Responce", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("usersId", usersId);
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(stringRequest);
    }

    public void baggageStatus() {
        baggage = false;
    }
}
