/*
 * Loads the user's baggage through GiftPanelFragment's list helper, passing the baggagedetails key
 * and the stored user id. A tapped gift's diamonds, image and id go into static fields, the
 * baggage flag is set and GiftFragment's flag is cleared. The host Activity, which must implement
 * OnItemSelectedListener1, is then told.
 */
package com.zenvelio.livestream1.Fragment;

import android.content.Context;

import com.zenvelio.livestream1.Helper.URLCollection;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The gift panel's Baggage tab: the gifts the user owns (giftstorebaggagedetails); a pick is sent from the baggage. */
public class BaggageFragment1 extends GiftPanelFragment {

    public interface OnItemSelectedListener1 {
        void onBaggageGiftSelected(boolean flag);
    }

    public static boolean baggage;
    public static int DIAMONDS;
    public static String IMAGE_URL = "";
    public static String GIFTID = "";

    @Override
    void list() {
        showgift();
    }

    public void showgift() {
        Map<String, String> params = new HashMap<>();
        params.put("usersId", getActivity().getSharedPreferences("Mypreference", Context.MODE_PRIVATE).getString("usersId", ""));
        list(URLCollection.giftstorebaggagedetails, "baggagedetails", params);
    }

    @Override
    public void onGiftClick(JSONObject item) {
        baggage = true;
        GiftFragment.gift = false;
        // Missing keys give 0 or an empty string rather than an error.
        DIAMONDS = item.optInt("diamonds");
        IMAGE_URL = item.optString("image");
        GIFTID = item.optString("giftId");
        ((OnItemSelectedListener1) getActivity()).onBaggageGiftSelected(true);
    }

    public void baggageStatus() {
        baggage = false;
    }
}
