package com.zenvelio.livestream1.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

// The profile's tab pager: no page in the app is meant for it, so it has none.
public class ProfileTabAdapter extends FragmentPagerAdapter {

    public ProfileTabAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        throw new IndexOutOfBoundsException("no page " + position);
    }

    @Override
    public int getCount() {
        return 0;
    }
}
