package com.zenvelio.livestream1.Adapter;

import androidx.fragment.app.FragmentManager;

// The global ranking's "Gift sent" tabs: the same pages.
public class GlobalGiftSentTabAdapter extends GiftSentTabAdapter {

    public GlobalGiftSentTabAdapter(FragmentManager fm) {
        super(fm);
    }
}
