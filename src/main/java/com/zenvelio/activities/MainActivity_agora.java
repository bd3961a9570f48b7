/*
 * Starts a broadcast. It builds a fresh channel name from the stored user id and the current time,
 * and stores it in the shared engine config. It then opens LiveActivity in the broadcaster role
 * and finishes, so Back does not return to this blank step.
 */
package com.zenvelio.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvelio.livestream1.Classes.MyController;

import io.agora.rtc.IRtcEngineEventHandler;

/** Go live: names the broadcaster's room (the channel viewers join) and opens the live room as broadcaster. */
public class MainActivity_agora extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // Example: user id "17" gives "room-17-" followed by the current millisecond count. The
        // time part keeps each broadcast's channel distinct for the same user. With no stored id
        // the name starts "room--".
        String roomId = "room-" + sharedPreferences.getString("usersId", "") + "-" + System.currentTimeMillis();
        ((MyController) getApplication()).engineConfig().setChannelName(roomId);

        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra("key_client_role", IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        // Both extras are passed through unchanged from the intent that opened this screen, and
        // are null if it had none.
        intent.putExtra("tagName", getIntent().getStringExtra("tagName"));
        intent.putExtra("conference", getIntent().getStringExtra("conference"));
        startActivity(intent);
        finish();
    }
}
