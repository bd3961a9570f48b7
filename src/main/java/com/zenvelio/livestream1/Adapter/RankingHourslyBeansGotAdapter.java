package com.zenvelio.livestream1.Adapter;

import android.content.Context;

import java.util.ArrayList;

// "Beans got" after the top three: the same rows as RankingGiftSendAdapter, the value being beans.
public class RankingHourslyBeansGotAdapter extends RankingGiftSendAdapter {

    public RankingHourslyBeansGotAdapter(Context applicationContext, ArrayList<String> listusersId, ArrayList<String> listbeans, ArrayList<String> listuserName, ArrayList<String> listprofile, ArrayList<String> listlivestatus, ArrayList<String> listddLiveId, ArrayList<String> listfollowstatus) {
        super(applicationContext, listusersId, listbeans, listuserName, listprofile, listlivestatus, listddLiveId, listfollowstatus);
    }
}
