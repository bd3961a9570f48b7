/*
 * Two-page tab pager: position 0 is the hourly ranking and any other position the weekly one, with
 * titles chosen the same way.
 */
package com.zenvelio.livestream1.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenvelio.livestream1.Fragment.GlobalBeansGotHourFragment;
import com.zenvelio.livestream1.Fragment.GlobalBeansGotthisweekFragment;

// "Beans got" rankings: this hour and this week.
public class BeansGotTabAdapter extends FragmentPagerAdapter {

    public BeansGotTabAdapter(FragmentManager fm) {
        // With this behavior, only the visible page is resumed; the others stay at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns a new fragment on each call. FragmentPagerAdapter calls this only when it holds
        // no fragment for the position.
        return position == 0 ? new GlobalBeansGotHourFragment() : new GlobalBeansGotthisweekFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Hour" : "This week";
    }

    @Override
    public int getCount() {
        // Must agree with getItem and getPageTitle, which tell only position 0 apart from the
        // rest.
        return 2;
    }
}
