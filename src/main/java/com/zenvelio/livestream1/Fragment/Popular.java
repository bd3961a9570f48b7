/*
 * Builds a two-tab page whose ViewPager shows the Teacher and Multiguest fragments, titled through
 * TabAdapter and linked to the TabLayout so tab taps and swipes stay in step.
 */
package com.zenvelio.livestream1.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenvelio.livestream1.R;

public class Popular extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular, container, false);
        TabLayout tabLayout = view.findViewById(R.id.popular_tab_layout);
        ViewPager viewPager = view.findViewById(R.id.popular_viewPager);
        // The child fragment manager ties the pages to this fragment's lifecycle; tabs follow the
        // order of addFragment calls, Teacher at 0 and Multiguest at 1.
        TabAdapter adapter = new TabAdapter(getChildFragmentManager());
        adapter.addFragment(new Teacher(), "Teacher");
        adapter.addFragment(new Multiguest(), "Multiguest");
        viewPager.setAdapter(adapter);
        // Comes after setAdapter because the tabs are created from the adapter's page count and
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
