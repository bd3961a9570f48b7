/*
 * Shows a global ranking screen with two lists, beans got and gifts sent, each held in its own
 * ViewPager with its own tab adapter. One TabLayout is shared. Tapping either capsule label hides
 * the other pager, attaches a new adapter to the chosen one and rebinds the tabs to it. The two
 * boolean fields record which list is showing, and onCreate uses them to show the beans list
 * first. A "more" label opens RankingActivity, and the toolbar's up arrow closes this screen.
 */
package com.zenvelio.livestream1;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenvelio.livestream1.Adapter.GlobalBeansGotTabAdapter;
import com.zenvelio.livestream1.Adapter.GlobalGiftSentTabAdapter;

public class RankingGlobalActivity extends AppCompatActivity {
    ViewPager pagerVIP, pagerVIP2;
    TabLayout tablayoutVIP;
    TextView tvBeansGot, tvGiftSend, tvMore;
    Toolbar toolbar;

    /**
     * Starts true, so onCreate shows the beans-got pager before any tap. Each click handler sets
     * one flag true and the other false.
     */
    boolean isSelectbeans = true;
    boolean isSelectGift = false;

    GlobalBeansGotTabAdapter beansGotTabAdapter;
    GlobalGiftSentTabAdapter giftSentTabAdapter;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_ranking);
        // Fills the view fields used below, so it must run after setContentView and before any
        // listener is attached, or those fields are still null.
        initView();
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Window window = getWindow();


        // Status bar colour only takes effect when the window draws system bar backgrounds and
        // translucent status is off. setStatusBarColor needs API 21, hence the RequiresApi
        // annotation.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // finally change the color
        window.setStatusBarColor(Color.BLACK);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Builds a fresh adapter on each tap and calls setupWithViewPager again, so the shared
        // TabLayout takes its tabs from the pager now visible.
        tvBeansGot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvBeansGot.setBackgroundResource(R.drawable.capsule_greyline);
                tvGiftSend.setBackgroundResource(R.drawable.capsule_gray);
                pagerVIP.setVisibility(View.VISIBLE);
                pagerVIP2.setVisibility(View.GONE);
                beansGotTabAdapter = new GlobalBeansGotTabAdapter(getSupportFragmentManager());
                pagerVIP.setAdapter(beansGotTabAdapter);
                tablayoutVIP.setupWithViewPager(pagerVIP);
                isSelectbeans = true;
                isSelectGift = false;
            }
        });
        tvGiftSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvBeansGot.setBackgroundResource(R.drawable.capsule_gray);
                tvGiftSend.setBackgroundResource(R.drawable.capsule_greyline);
                pagerVIP.setVisibility(View.GONE);
                pagerVIP2.setVisibility(View.VISIBLE);
                giftSentTabAdapter = new GlobalGiftSentTabAdapter(getSupportFragmentManager());
                pagerVIP2.setAdapter(giftSentTabAdapter);
                tablayoutVIP.setupWithViewPager(pagerVIP2);
                isSelectGift = true;
                isSelectbeans = false;
            }
        });
        // Runs the same steps as a beans tap so the screen opens on that list with the matching
        // capsule highlighted.
        if (isSelectbeans){
            tvBeansGot.setBackgroundResource(R.drawable.capsule_greyline);
            tvGiftSend.setBackgroundResource(R.drawable.capsule_gray);
            pagerVIP.setVisibility(View.VISIBLE);
            pagerVIP2.setVisibility(View.GONE);
            beansGotTabAdapter = new GlobalBeansGotTabAdapter(getSupportFragmentManager());
            pagerVIP.setAdapter(beansGotTabAdapter);
            tablayoutVIP.setupWithViewPager(pagerVIP);
            isSelectbeans = true;
            isSelectGift = false;
        }
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts RankingActivity on top of this one, so this screen stays on the back
                // stack.
                Intent intent = new Intent(RankingGlobalActivity.this, RankingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Finds views by id in the layout set in onCreate. Each lookup returns null if that id is
     * missing from the layout.
     */
    public void initView() {
        tablayoutVIP = findViewById(R.id.tablayoutVIP);
        pagerVIP = findViewById(R.id.pagerVIP1);
        pagerVIP2 = findViewById(R.id.pagerVIP2);
        tvBeansGot = findViewById(R.id.tvBeansGot);
        tvGiftSend = findViewById(R.id.tvGiftSend);
        tvMore = findViewById(R.id.tvMore);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and finishes the activity.
        // Super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
