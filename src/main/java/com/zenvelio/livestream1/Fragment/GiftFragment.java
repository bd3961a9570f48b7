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
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.R;

import org.json.JSONException;
import org.json.JSONObject;

/** The gift panel's Gift tab: the catalogue (giftlist); a pick is paid from the wallet. */
public class GiftFragment extends Fragment {

    public interface OnItemSelectedListener {
        void onRssItemSelected(boolean flag);
    }

    public static String IMAGE_URL = "";
    public static int DIAMONDS;
    public static boolean gift;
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
        giftList();
        return view;
    }

    public void giftList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.giftlist, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResponseGift", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        rvGift.setAdapter(new GiftAdapter(getActivity(), jsonObject.getJSONArray("giftlist"), new GiftAdapter.OnGiftClickListener() {
                            @Override
                            public void onGiftClick(JSONObject item) {
                                gift = true;
                                BaggageFragment1.baggage = false;
                                DIAMONDS = item.optInt("diamonds");
                                IMAGE_URL = item.optString("image");
                                GIFTID = item.optString("giftId");
                                ((OnItemSelectedListener) getActivity()).onRssItemSelected(true);
                            }
                        }));
                    } else {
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
        });
        MyController.getInstance().addToRequestQueue(stringRequest);
    }

    public void giftStatus() {
        gift = false;
    }
}
