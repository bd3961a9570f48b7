/*
 * Hosts the main screen: a fragment container switched between the home and multiguest pages by
 * bottom tabs, plus a Me tab that either sends a signed-out user to sign-in or opens a popup menu
 * of account screens. On creation it also tries to read a cached location into the static latitude
 * and longitude fields. If fine-location permission is missing, it asks for it and reads the
 * location again once the permission result arrives. Tag names chosen in the bottom-sheet fragment
 * come back through sendData and go straight into the multiguest page's static text view.
 */
package com.zenvelio.livestream1;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenvelio.livestream1.Fragment.BottomSheetTagFragment;
import com.zenvelio.livestream1.Fragment.HomeFragment;
import com.zenvelio.livestream1.Fragment.MultiguestFragment;

public class Dashboard_Activity extends AppCompatActivity implements BottomSheetTagFragment.SendMessage {

    /**
     * Static, so other classes can read them without a reference to this activity; they stay 0.0
     * until some enabled provider has a cached fix.
     */
    public static double latitude, longitude;
    /**
     * Request code that onRequestPermissionsResult matches to know the answer belongs to the
     * location request.
     */
    private static final int REQUEST_LOCATION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        lastKnownLocation();
        // Only on a fresh start; after a configuration change the fragment manager restores the
        // previous fragment, and a new HomeFragment here would replace it.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
        // Each tap builds a new fragment instance, so a page's state is not kept across tab
        // switches.
        findViewById(R.id.tvHome).setOnClickListener(v -> show(new HomeFragment()));
        findViewById(R.id.tvGoLive).setOnClickListener(v -> show(new MultiguestFragment()));
        findViewById(R.id.tvMe).setOnClickListener(this::showMe);
    }

    /** Me: a guest signs in first; a signed-in user picks one of the own screens from a menu. */
    private void showMe(View anchor) {
        if (!getSharedPreferences("Mypreference", MODE_PRIVATE).getBoolean("loginstatus", false)) {
            startActivity(new Intent(this, SignIn.class));
            return;
        }
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.inflate(R.menu.menu_me);
        menu.setOnMenuItemClickListener(item -> {
            startActivity(new Intent(this, screen(item.getItemId())));
            return true;
        });
        menu.show();
    }

    /**
     * Maps a menu item id to the activity it opens; any id not listed falls through to the
     * help-and-feedback screen.
     */
    private static Class<?> screen(int itemId) {
        switch (itemId) {
            case R.id.menuProfile:
                return ProfileDetailsActivity.class;
            case R.id.menuRanking:
                return RankingActivity.class;
            case R.id.menuLevel:
                return LevelActivity.class;
            case R.id.menuTaskCenter:
                return TaskCenterActivity.class;
            case R.id.menuExchangeBeans:
                return ExchangeBeans.class;
            case R.id.menuEncashBeans:
                return EncashBeansActivity.class;
            default:
                return HelpAndFeedbackActivity.class;
        }
    }

    /**
     * replace removes whatever fragment is in the container first; the transaction is not put on
     * the back stack, so Back leaves the activity instead of returning to the previous tab.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    public void sendData(String message) {
        // The message is written into MultiguestFragment's static tag-name view rather than passed
        // through fragment arguments.
        MultiguestFragment.tv_tagname.setText(message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries only for the location request, and only when its single requested permission was
        // granted; grantResults is empty if the request was interrupted, and a denial leaves the
        // coordinates unchanged.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            lastKnownLocation();
        }
    }

    private void lastKnownLocation() {
        // Without permission it asks and returns; the read is repeated from
        // onRequestPermissionsResult, and every onCreate without permission asks again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers; the first one holding a cached fix wins
        // and the loop stops. No fresh fix is requested, so if none has a cached location both
        // fields keep their previous values, 0.0 on first run.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                return;
            }
        }
    }
}
