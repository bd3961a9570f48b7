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
            CountFragment countFragment = new CountFragment();
            return  countFragment;

        }else if(i==1){
            Viscount viscount = new Viscount();
            return viscount;
        }else if(i==2){
            KnightFragment knightFragment = new KnightFragment();
            return knightFragment;
        }else if(i==3){
                SwordsmanFragment  SwordsmanFragment = new SwordsmanFragment();
                return SwordsmanFragment;
        }else {
            return null;
        }
    }

    @Override
    public int getCount() {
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
