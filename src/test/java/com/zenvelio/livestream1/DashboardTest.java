/*
 * Robolectric checks of Dashboard_Activity: its two tabs, the Me button's popup menu for a
 * signed-in user, its redirect to SignIn for a guest, and the handling of a granted location
 * permission. Each test builds a fresh activity. Only the menu test calls TestApi.signedIn, and it
 * does so before building the activity.
 */
package com.zenvelio.livestream1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.Menu;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherShowsPopularAndNearbyTabs() {
        Dashboard_Activity activity = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Exactly two tabs, Popular first and Nearby second.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Popular", tabs.getTabAt(0).getText().toString());
        assertEquals("Nearby", tabs.getTabAt(1).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The pager opens on the first tab, Popular.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void meOpensEachOwnScreenFromItsMenu() {
        // Called before the activity is built, so whatever it sets is in place by onCreate.
        TestApi.signedIn("1", "token-asha");
        Dashboard_Activity activity = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        activity.findViewById(R.id.tvMe).performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Listed in menu order; the size check below also fails if an item is added or removed.
        Class<?>[] screens = {ProfileDetailsActivity.class, RankingActivity.class, LevelActivity.class, TaskCenterActivity.class,
                ExchangeBeans.class, EncashBeansActivity.class, HelpAndFeedbackActivity.class};
        assertEquals(screens.length, menu.size());
        for (int i = 0; i < screens.length; i++) {
            // Each item is fired by its id. getNextStartedActivity removes the intent it returns,
            // so every round sees only the screen its own item started.
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aGuestWhoTapsMeSignsInFirst() {
        Dashboard_Activity activity = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        activity.findViewById(R.id.tvMe).performClick();
        // With no signedIn call, tapping Me must start SignIn.
        assertEquals(SignIn.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGrantedLocationPermissionReadsTheLastKnownLocation() {
        Dashboard_Activity activity = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        // The activity asks for fine location during setup; the test replays that request's code
        // and permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.61);
        fix.setLongitude(77.20);
        // Gives the GPS provider a last known fix before the permission result is delivered.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Granted first, so any permission check the activity makes while handling the result
        // passes.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A delta of 0 demands exact equality: the fix's values must arrive unchanged in the
        // static fields.
        assertEquals(28.61, Dashboard_Activity.latitude, 0);
        assertEquals(77.20, Dashboard_Activity.longitude, 0);
    }
}
