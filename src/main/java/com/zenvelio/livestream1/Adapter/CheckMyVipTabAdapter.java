/*
 * Supplies a ViewPager with four fixed tabs (Count, Viscount, Knight and Swordsman), each backed
 * by a new fragment. getItem and getPageTitle use the same index order, so each title matches its
 * fragment.
 */
package com.zenvelio.livestream1.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenvelio.livestream1.Fragment.CountFragment;
import com.zenvelio.livestream1.Fragment.KnightFragment;
import com.zenvelio.livestream1.Fragment.SwordsmanFragment;
import com.zenvelio.livestream1.Fragment.Viscount;

public class CheckMyVipTabAdapter extends FragmentPagerAdapter{

    public CheckMyVipTabAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        if (i==0){
            return new CountFragment();

        }else if(i==1){
            return new Viscount();
        }else if(i==2){
            return new KnightFragment();
        }else if(i==3){
                return new SwordsmanFragment();
        }else {
            return null;
        }
    }

    @Override
    public int getCount() {
        // Indexes 0 to 3 are the only ones the pager asks for. These are exactly the branches in
        // getItem and getPageTitle that return a value.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0){
            return "Count";
        }else if(position == 1){
            return "Viscount";
        }else if (position == 2){
            return "Knight";
        }else if (position == 3){
            return "Swordsman";
        }else {
            return null;
        }
    }
}
