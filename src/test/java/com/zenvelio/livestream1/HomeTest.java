/*
 * Robolectric tests that build the dashboard and check its home lists against the HTTP API that
 * TestApi.start() brings up once for the class. Each test creates a new Dashboard_Activity, finds
 * the tag pages nested inside HomeFragment with fragment(), and reads adapter item counts or
 * laid-out row text once a condition passed to TestApi.waitFor holds. Tests that change shared
 * server data, through post() or ApiStandIn rows, undo it in finally so the seeded data the other
 * tests count on stays as it was.
 */
package com.zenvelio.livestream1;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvelio.livestream1.Fragment.HomeFragment;
import com.zenvelio.livestream1.Fragment.Multiguest;
import com.zenvelio.livestream1.Fragment.Nearby;
import com.zenvelio.livestream1.Fragment.Teacher;
import com.zenvelio.standin.ApiStandIn;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void api() throws Exception {
        // Runs once for the whole class, so every test here talks to the same server and sees the
        // others' changes unless they are undone.
        TestApi.start();
    }

    static Dashboard_Activity home() {
        // setup() takes the activity through create, start and resume, so the fragment container
        // already holds its page when this returns.
        return Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
    }

    /**
     * Depth-first search through nested child fragment managers: each child is checked before its
     * own children, so the first match in that order wins. The parent itself is never matched, and
     * null comes back when no fragment of the type exists below it.
     */
    static <T extends Fragment> T fragment(Fragment parent, Class<T> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T found = fragment(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static HomeFragment homeFragment(Dashboard_Activity activity) {
        // The cast throws ClassCastException if the container holds a page other than
        // HomeFragment.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static int count(RecyclerView list) {
        // Zero while no adapter is set, so a wait condition can be checked before the first answer
        // arrives without a NullPointerException.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void popularListsTheLivesOfEachTag() throws Exception {
        Dashboard_Activity activity = home();
        Teacher teacher = fragment(homeFragment(activity), Teacher.class);
        Multiguest multiguest = fragment(homeFragment(activity), Multiguest.class);
        RecyclerView teachers = teacher.getView().findViewById(R.id.recyclerview);
        RecyclerView guests = multiguest.getView().findViewById(R.id.recyclerview);
        TestApi.waitFor(() -> count(teachers) == 1 && count(guests) == 2);
        // Robolectric runs no drawing pass, so the list is measured and laid out by hand at 720 by
        // 1000 pixels to make it create its row views before getChildAt(0).
        teachers.measure(0, 0);
        teachers.layout(0, 0, 720, 1000);
        TextView name = teachers.getChildAt(0).findViewById(R.id.tvTileName);
        assertEquals("100001", name.getText().toString());
    }

    @Test
    public void popularShowsNotAvailableWhenTheTagHasNoLiveAndRefreshReloads() throws Exception {
        Dashboard_Activity activity = home();
        Teacher teacher = fragment(homeFragment(activity), Teacher.class);
        RecyclerView teachers = teacher.getView().findViewById(R.id.recyclerview);
        TestApi.waitFor(() -> count(teachers) == 1);
        // Marking room-asha InActive leaves the teacher tag with no live; the finally block sets
        // it back to Active because the server is shared with the other tests.
        post("liveusersstatusupdate", "roomId=room-asha&status=InActive");
        try {
            ((SwipeRefreshLayout) teacher.getView().findViewById(R.id.swipe_refresh_layout)).setRefreshing(true);
            // The swipe layout is put in its refreshing state first, as a pull would; the reload
            // then finds no live, shows linNotAvailable and hides the grid.
            teacher.livestream();
            View notAvailable = teacher.getView().findViewById(R.id.linNotAvailable);
            TestApi.waitFor(() -> notAvailable.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, teachers.getVisibility());
        } finally {
            post("liveusersstatusupdate", "roomId=room-asha&status=Active");
        }
    }

    @Test
    public void teacherRefreshEmptiesTheGridUntilTheListComesBack() throws Exception {
        Dashboard_Activity activity = home();
        Teacher teacher = fragment(homeFragment(activity), Teacher.class);
        RecyclerView teachers = teacher.getView().findViewById(R.id.recyclerview);
        TestApi.waitFor(() -> count(teachers) == 1);
        teachers.measure(0, 0);
        teachers.layout(0, 0, 720, 1000);
        // The grid is laid out again right after the reload starts, before any answer is handled,
        // and must hold no rows; the wait after it shows the single row coming back.
        teacher.livestream();
        teachers.measure(0, 0);
        teachers.layout(0, 0, 720, 1000);
        assertEquals(0, teachers.getChildCount());
        TestApi.waitFor(() -> count(teachers) == 1);
    }

    @Test
    public void multiguestRefreshedTwiceQuicklyListsEachLiveOnce() throws Exception {
        Dashboard_Activity activity = home();
        Multiguest multiguest = fragment(homeFragment(activity), Multiguest.class);
        RecyclerView guests = multiguest.getView().findViewById(R.id.recyclerview);
        TestApi.waitFor(() -> count(guests) == 2);
        // Lines logged under ResponseLivedance count handled answers. The baseline is taken before
        // the two quick reloads, so waiting for two more means both answers arrived, and two items
        // afterwards means the second answer did not add to the first.
        int answers = ShadowLog.getLogsForTag("ResponseLivedance").size();
        multiguest.livestream();
        multiguest.livestream();
        TestApi.waitFor(() -> ShadowLog.getLogsForTag("ResponseLivedance").size() == answers + 2);
        assertEquals(2, count(guests));
    }

    @Test
    public void activeViewersListsTheActiveUsersForTheSignedInUser() throws Exception {
        // Signed in as user 1 before the activity is built, so the active list is loaded for that
        // user.
        TestApi.signedIn("1", "token-asha");
        HomeFragment home = homeFragment(home());
        home.activeViewers();
        RecyclerView users = home.getView().findViewById(R.id.recyclerCountry2);
        TestApi.waitFor(() -> count(users) == 3);
    }

    @Test
    public void nearbyListsLivesAndTheGenderFilterReloads() throws Exception {
        Dashboard_Activity activity = home();
        Nearby nearby = fragment(homeFragment(activity), Nearby.class);
        RecyclerView lives = nearby.getView().findViewById(R.id.recyclerview);
        TestApi.waitFor(() -> count(lives) == 3);
        nearby.DialogFilter();
        // The latest dialog is the filter the call just opened; each radio click reloads the list,
        // from three lives to the single male live and back to three.
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.rb_male).performClick();
        TestApi.waitFor(() -> count(lives) == 1);
        filter.findViewById(R.id.rb_all).performClick();
        TestApi.waitFor(() -> count(lives) == 3);
    }

    @Test
    public void searchListsActiveUsersAndFiltersByName() throws Exception {
        Dashboard_Activity activity = home();
        activity.findViewById(R.id.ivSearch).performClick();
        // Robolectric records the started intent instead of launching it, so the search activity
        // is built from that intent by hand.
        ActiveListSearchActivity search = Robolectric.buildActivity(ActiveListSearchActivity.class,
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView users = search.findViewById(R.id.rvSearch);
        TestApi.waitFor(() -> count(users) == 3);
        ((EditText) search.findViewById(R.id.edtSearch)).setText("mee");
        // No wait is needed: the filter runs as the text changes, so the count is already one for
        // "mee".
        assertEquals(1, count(users));
    }

    @Test
    public void bellListsRecommendedUsers() throws Exception {
        Dashboard_Activity activity = home();
        activity.findViewById(R.id.ivNotification).performClick();
        RecomanmdedListActivity bell = Robolectric.buildActivity(RecomanmdedListActivity.class,
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView users = bell.findViewById(R.id.recyclerCountry2);
        TestApi.waitFor(() -> count(users) == 6);
    }

    @Test
    public void bellClosesItsLoadingDialogWhenTheListFails() throws Exception {
        Dashboard_Activity activity = home();
        activity.findViewById(R.id.ivNotification).performClick();
        JSONObject broken = new JSONObject().put("usersName", "No id"); // the stand-in answers 500 over it
        // The row is added to the shared users table before the list activity is built, and
        // removed in finally so later tests get the usual list.
        ApiStandIn.rowsOf("users").add(broken);
        try {
            Robolectric.buildActivity(RecomanmdedListActivity.class,
                    org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()).setup();
            // Taken right after setup(), the latest dialog is the loading one; the test passes
            // once it has closed and an "Error" toast has been shown.
            Dialog loading = ShadowDialog.getLatestDialog();
            TestApi.waitFor(() -> !loading.isShowing());
            assertEquals("Error", ShadowToast.getTextOfLatestToast());
        } finally {
            ApiStandIn.rowsOf("users").remove(broken);
        }
    }

    /**
     * POSTs a form body, such as "roomId=...&status=...", to the base URL in the zenvelio.api.url
     * system property plus the endpoint. setDoOutput(true) makes HttpURLConnection send a POST,
     * the stream is closed before the response code is read, and any code but 200 fails the
     * calling test.
     */
    static void post(String endpoint, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("zenvelio.api.url") + endpoint).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
