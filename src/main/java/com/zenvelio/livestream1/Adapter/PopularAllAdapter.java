package com.zenvelio.livestream1.Adapter;

import android.content.Context;

import com.zenvelio.livestream1.ModelClass.AllLiveData;

import java.util.List;

/** Popular's live tiles: the same tile as Nearby's (no profile picture in these lists, so the logo). */
public class PopularAllAdapter extends CustomNearByImages {

    public PopularAllAdapter(Context context, List<AllLiveData> list) {
        super(context, list);
    }
}
