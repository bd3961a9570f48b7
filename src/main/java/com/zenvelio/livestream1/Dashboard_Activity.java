package com.zenvelio.livestream1;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zenvelio.livestream1.Fragment.BottomSheetTagFragment;
import com.zenvelio.livestream1.Fragment.HomeFragment;
import com.zenvelio.livestream1.Fragment.MultiguestFragment;

public class Dashboard_Activity extends AppCompatActivity implements BottomSheetTagFragment.SendMessage {

    public static double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        lastKnownLocation();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new HomeFragment())
                    .commit();
        }
        findViewById(R.id.tvHome).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new HomeFragment())
                .commit());
        findViewById(R.id.tvGoLive).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new MultiguestFragment())
                .commit());
    }

    @Override
    public void sendData(String message) {
        MultiguestFragment.tv_tagname.setText(message);
    }

    private void lastKnownLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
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
