/*
 * Records the catalogue gift the user tapped in public static fields and tells the hosting
 * activity. The activity must implement OnItemSelectedListener, or the cast throws
 * ClassCastException. A pick sets gift and clears BaggageFragment1.baggage, so only one source is
 * marked at a time. giftStatus clears the mark.
 */
package com.zenvelio.livestream1.Fragment;

import com.zenvelio.livestream1.Helper.URLCollection;

import org.json.JSONObject;

import java.util.HashMap;

/** The gift panel's Gift tab: the catalogue (giftlist); a pick is paid from the wallet. */
public class GiftFragment extends GiftPanelFragment {

    public interface OnItemSelectedListener {
        void onGiftSelected(boolean flag);
    }

    public static String IMAGE_URL = "";
    public static int DIAMONDS;
    public static boolean gift;
    public static String GIFTID = "";

    @Override
    void list() {
        list(URLCollection.giftlist, "giftlist", new HashMap<String, String>());
    }

    @Override
    public void onGiftClick(JSONObject item) {
        gift = true;
        BaggageFragment1.baggage = false;
        // optInt and optString give 0 and an empty string when a key is absent, so a sparse item
        // still counts as a pick.
        DIAMONDS = item.optInt("diamonds");
        IMAGE_URL = item.optString("image");
        GIFTID = item.optString("giftId");
        ((OnItemSelectedListener) getActivity()).onGiftSelected(true);
    }

    public void giftStatus() {
        gift = false;
    }
}
