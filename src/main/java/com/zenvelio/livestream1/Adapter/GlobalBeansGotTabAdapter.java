package com.zenvelio.livestream1.Adapter;

import androidx.fragment.app.FragmentManager;

// The global ranking's "Beans got" tabs: the same pages.
public class GlobalBeansGotTabAdapter extends BeansGotTabAdapter {

    public GlobalBeansGotTabAdapter(FragmentManager fm) {
        super(fm);
    }
}
