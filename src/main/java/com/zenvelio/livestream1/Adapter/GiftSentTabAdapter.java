/*
 * Two-page tab pager: position 0 is the hourly ranking and any other position today's, with titles
 * chosen the same way.
 */
package com.zenvelio.livestream1.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenvelio.livestream1.Fragment.GlobalGiftSentHourFragment;
import com.zenvelio.livestream1.Fragment.GlobalGiftSentTodayFragment;

// "Gift sent" rankings: this hour and today.
public class GiftSentTabAdapter extends FragmentPagerAdapter {

    public GiftSentTabAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // New fragment per call; the count below limits positions to 0 and 1.
        return position == 0 ? new GlobalGiftSentHourFragment() : new GlobalGiftSentTodayFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Hour" : "Today";
    }

    @Override
    public int getCount() {
        // Must agree with getItem and getPageTitle.
        return 2;
    }
}
