/*
 * End-of-broadcast screen whose single button returns to the dashboard and closes this screen.
 */
package com.zenvelio.livestream1;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BroadcastEndedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_ended);
        findViewById(R.id.btnBackHome).setOnClickListener(v -> {
            Intent intent = new Intent(this, Dashboard_Activity.class);
            // CLEAR_TOP removes any activities above an existing dashboard in the task, so Back
            // cannot return to the ended broadcast.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });
    }
}
