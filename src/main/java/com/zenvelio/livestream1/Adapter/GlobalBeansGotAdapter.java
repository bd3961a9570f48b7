package com.zenvelio.livestream1.Adapter;

import android.content.Context;

import java.util.ArrayList;

// The top three of "Beans got": the podium of GlobalGiftsendAdapter, the value being beans.
public class GlobalBeansGotAdapter extends GlobalGiftsendAdapter {

    public GlobalBeansGotAdapter(Context applicationContext, ArrayList<String> listusersId, ArrayList<String> listbeans, ArrayList<String> listuserName, ArrayList<String> listprofile, ArrayList<String> listlivestatus, ArrayList<String> listddLiveId, ArrayList<String> listfollowstatus) {
        super(applicationContext, listusersId, listbeans, listuserName, listprofile, listlivestatus, listddLiveId, listfollowstatus);
    }
}
