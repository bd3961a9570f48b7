package com.zenvelio.livestream1;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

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
            show(new HomeFragment());
        }
        findViewById(R.id.tvHome).setOnClickListener(v -> show(new HomeFragment()));
        findViewById(R.id.tvGoLive).setOnClickListener(v -> show(new MultiguestFragment()));
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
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
