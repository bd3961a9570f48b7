/*
 * Reuses the parent's row binding and then overwrites the rank number, so the first row reads 4.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;

// The ranking after the top three: the podium's rows and actions, numbered from 4.
public class RankingGiftSendAdapter extends GlobalGiftsendAdapter {

    public RankingGiftSendAdapter(Context applicationContext, ArrayList<String> listusersId, ArrayList<String> listbeans, ArrayList<String> listuserName, ArrayList<String> listprofile, ArrayList<String> listlivestatus, ArrayList<String> listddLiveId, ArrayList<String> listfollowstatus) {
        super(applicationContext, listusersId, listbeans, listuserName, listprofile, listlivestatus, listddLiveId, listfollowstatus);
    }

    @Override
    public void onBindViewHolder(@NonNull My_ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after super, so it replaces any rank the parent set. Example: position 0 shows "4"
        // and position 6 shows "10".
        holder.tvRankno.setText(String.valueOf(position + 4));
    }
}
