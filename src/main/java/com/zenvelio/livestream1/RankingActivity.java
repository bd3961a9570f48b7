/*
 * Shows a ranking screen with two capsule toggles, beans got and gift sent, and each toggle owns
 * its own ViewPager. Choosing a toggle highlights its capsule, shows its pager and hides the
 * other. It also gives that pager a fresh tab adapter and re-binds the shared TabLayout to it, so
 * the tabs always follow the visible pager. onCreate opens with the beans view. A global link
 * opens RankingGlobalActivity, and the toolbar's up arrow closes the screen.
 */
package com.zenvelio.livestream1;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.zenvelio.livestream1.Adapter.BeansGotTabAdapter;
import com.zenvelio.livestream1.Adapter.GiftSentTabAdapter;

public class RankingActivity extends AppCompatActivity {
    Toolbar toolbar;
    ViewPager pagerVIP,pagerVIP2;
    BeansGotTabAdapter beansGotTabAdapter;
    GiftSentTabAdapter giftSentTabAdapter;
TabLayout tablayoutVIP;
TextView tvBeansGot,tvGiftSend,tvGlobal,tvtimer;
/**
 * Only one of the two flags is true at a time; every handler sets them as a pair.
 */
boolean isSelectbeans = true;
    boolean isSelectGift =false;
    private long totalTimeCountInMilliseconds;
    private boolean blink;
    private long timeBlinkInMilliseconds;
    private CountDownTimer countDownTimer;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        // Must follow setContentView, because the view lookups inside initView search the layout
        // that setContentView just installed.
        initView();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar here is the toolbar installed on the line above, which is why the up
        // arrow shows on it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setStatusBarColor(Color.parseColor("#000000"));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        tvBeansGot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvBeansGot.setBackgroundResource(R.drawable.capsule_greyline);
                tvGiftSend.setBackgroundResource(R.drawable.capsule_gray);
                pagerVIP.setVisibility(View.VISIBLE);
                pagerVIP2.setVisibility(View.GONE);
                // A new adapter is created on every tap, using the same fragment manager, so each
                // tap replaces the adapter of the visible pager.
                beansGotTabAdapter = new BeansGotTabAdapter(getSupportFragmentManager());
                pagerVIP.setAdapter(beansGotTabAdapter);
                // Re-binds the single TabLayout to this pager, so the tabs come from this
                // adapter's pages and not from the hidden pager's.
                tablayoutVIP.setupWithViewPager(pagerVIP);
                isSelectbeans=true;
                isSelectGift=false;
            }
        });
        tvGiftSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvBeansGot.setBackgroundResource(R.drawable.capsule_gray);
                tvGiftSend.setBackgroundResource(R.drawable.capsule_greyline);
                pagerVIP.setVisibility(View.GONE);
                pagerVIP2.setVisibility(View.VISIBLE);
                giftSentTabAdapter = new GiftSentTabAdapter(getSupportFragmentManager());
                pagerVIP2.setAdapter(giftSentTabAdapter);
                // Moves the shared TabLayout to the gift pager; without this call, the tabs would
                // keep driving the now-hidden beans pager.
                tablayoutVIP.setupWithViewPager(pagerVIP2);
                isSelectGift=true;
                isSelectbeans=false;
            }
        });

        // isSelectbeans still holds its initial true here, so this block always runs. It applies
        // the same state a tap on the beans toggle would, which makes the screen open on the beans
        // ranking.
        if (isSelectbeans){
            tvBeansGot.setBackgroundResource(R.drawable.capsule_greyline);
            tvGiftSend.setBackgroundResource(R.drawable.capsule_gray);
            pagerVIP.setVisibility(View.VISIBLE);
            pagerVIP2.setVisibility(View.GONE);
            beansGotTabAdapter = new BeansGotTabAdapter(getSupportFragmentManager());
            pagerVIP.setAdapter(beansGotTabAdapter);
            tablayoutVIP.setupWithViewPager(pagerVIP);
            isSelectbeans=true;
            isSelectGift=false;
        }

        tvGlobal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RankingActivity.this, RankingGlobalActivity.class);
                startActivity(intent);

            }
        });

    }
    public void initView(){
        tablayoutVIP =findViewById(R.id.tablayoutVIP);
        pagerVIP =findViewById(R.id.pagerVIP1);
        pagerVIP2 =findViewById(R.id.pagerVIP2);
        tvBeansGot = findViewById(R.id.tvBeansGot);
        tvGiftSend = findViewById(R.id.tvGiftSend);
        tvGlobal = findViewById(R.id.tvGlobal);
        tvtimer = findViewById(R.id.tvtimer);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home and simply finishes the activity. Every item is
        // still passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
