/*
 * Robolectric tests for the level, task-center and help screens, the LoginFragment's room and user
 * ids, and several list adapters bound one row at a time. Server-backed screens are built after
 * TestApi.signedIn and checked once a TestApi.waitFor condition holds; JSONObjects returned by
 * TestApi.row are changed in place to shape an answer and put back in finally. Adapter tests go
 * through list() and row(), which wrap an adapter in a new vertical RecyclerView, lay it out by
 * hand and return its first bound row, and several check what a click wrote to the Mypreference
 * shared preferences.
 */
package com.zenvelio.livestream1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelio.livestream1.Adapter.BlockedListadapter;
import com.zenvelio.livestream1.Adapter.CountryAdapter1;
import com.zenvelio.livestream1.Adapter.CountryAndRegionAdapter;
import com.zenvelio.livestream1.Adapter.CustomuserLivesettingAdapter;
import com.zenvelio.livestream1.Adapter.MyListAdapter;
import com.zenvelio.livestream1.Adapter.PopularAdapter;
import com.zenvelio.livestream1.Adapter.TaskcentergiftListAdapter;
import com.zenvelio.livestream1.Adapter.ViewersAdapterBroadcaster;
import com.zenvelio.livestream1.Model.TaskCenterGiftListBean;
import com.zenvelio.livestream1.ModelClass.ActiveuserModel;
import com.zenvelio.livestream1.ModelClass.BlockUser;
import com.zenvelio.livestream1.ModelClass.Country;
import com.zenvelio.livestream1.ModelClass.UserObjectModel;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import pl.pawelkleczkowski.customgauge.CustomGauge;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    @BeforeClass
    public static void api() throws Exception {
        TestApi.start();
    }

    /**
     * Zero while no adapter is set, so wait conditions can run before the first answer without a
     * NullPointerException.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, and the layout at 720 by 1000 makes the list bind
     * rows; the result is null when the adapter has no items.
     */
    private static View firstRow(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        return list.getChildAt(0);
    }

    /**
     * Throws ClassCastException if the view under the id is not a TextView, and
     * NullPointerException if the row has no such view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void levelShowsTheGaugeAndThePendants() throws Exception {
        TestApi.signedIn("1", "token-asha");
        // Built after signing in as user 1, whose level answer puts 820 points toward 1000 and
        // shows Lv 4.
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class).setup().get();
        CustomGauge gauge = level.findViewById(R.id.gauge2);
        RecyclerView pendants = level.findViewById(R.id.rv_pendant);
        // The gauge's end value and the three pendant rows arrive separately, so the wait covers
        // both before any value is read.
        TestApi.waitFor(() -> gauge.getEndValue() == 1000 && count(pendants) == 3);
        assertEquals(820, gauge.getValue());
        assertEquals("Lv 4", text(level.findViewById(R.id.ll_main), R.id.textView2));
        assertEquals("820", text(level.findViewById(R.id.ll_main), R.id.tv_currentExp));
        assertEquals("1000", text(level.findViewById(R.id.ll_main), R.id.tv_nextLeve));
        assertEquals(View.VISIBLE, level.findViewById(R.id.ll_main).getVisibility());
        assertEquals("Lv 1-5", text(firstRow(pendants), R.id.tv_pendany));
    }

    @Test
    public void levelWithEmptyPointsStillShowsTheGauge() throws Exception {
        // Changing the row returned by TestApi.row changes what user 2's level answer holds; an
        // empty usersPoints is tried here, and finally puts back "150".
        JSONObject points = TestApi.row("levelpoints", "usersId", "2");
        points.put("usersPoints", "");
        try {
            TestApi.signedIn("2", "token-ravi");
            LevelActivity level = Robolectric.buildActivity(LevelActivity.class).setup().get();
            CustomGauge gauge = level.findViewById(R.id.gauge2);
            // Even with empty points the gauge gets its end value of 300 and the main layout stays
            // visible.
            TestApi.waitFor(() -> gauge.getEndValue() == 300);
            assertEquals(View.VISIBLE, level.findViewById(R.id.ll_main).getVisibility());
        } finally {
            points.put("usersPoints", "150");
        }
    }

    @Test
    public void checkingInTodaySwapsTheButtons() throws Exception {
        TestApi.signedIn("4", "token-kabir");
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        RecyclerView days = tasks.findViewById(R.id.rv_checkin);
        TestApi.waitFor(() -> count(days) == 7);
        // Seven days are bound; the layout is 2000 pixels wide so rows for the whole week are laid
        // out, not only the first few.
        days.measure(0, 0);
        days.layout(0, 0, 2000, 400);
        // The formatted day of month only goes into the assertion message, to show which date was
        // expected in the week.
        String today = new SimpleDateFormat("dd").format(new Date());
        View todayRow = null;
        // Keeps the last row whose date reads "Today". Before checking in, that row shows no tick
        // and only the check-in button is visible; both buttons are static fields of
        // TaskCenterActivity.
        for (int i = 0; i < days.getChildCount(); i++) {
            if (text(days.getChildAt(i), R.id.tv_date).equals("Today")) {
                todayRow = days.getChildAt(i);
            }
        }
        assertTrue("today is in the week shown (" + today + ")", todayRow != null);
        assertEquals(View.GONE, todayRow.findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.VISIBLE, TaskCenterActivity.btncheckin.getVisibility());
        assertEquals(View.GONE, TaskCenterActivity.btnalreadycheckin.getVisibility());

        tasks.findViewById(R.id.btncheckin).performClick();
        // the window shows only the first days: lay the whole week out so that today's row is bound
        TestApi.waitFor(() -> {
            days.measure(0, 0);
            days.layout(0, 0, 2000, 400);
            return TaskCenterActivity.btnalreadycheckin.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, tasks.findViewById(R.id.btncheckin).getVisibility());
        days.measure(0, 0);
        days.layout(0, 0, 2000, 400);
        // After the check-in exactly one row shows the tick, and the assertion inside the loop
        // fails at once if that row is not today's.
        int checked = 0;
        for (int i = 0; i < days.getChildCount(); i++) {
            if (days.getChildAt(i).findViewById(R.id.iv_check).getVisibility() == View.VISIBLE) {
                checked++;
                assertEquals("Today", text(days.getChildAt(i), R.id.tv_date));
            }
        }
        assertEquals(1, checked);
    }

    @Test
    public void aCheckInDayShowsItsOwnImage() throws Exception {
        TestApi.signedIn("4", "token-kabir");
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        RecyclerView days = tasks.findViewById(R.id.rv_checkin);
        TestApi.waitFor(() -> count(days) == 7);
        // An android.resource URI to the app's own logo drawable lets Picasso load the image
        // without a network request.
        String image = "android.resource://" + tasks.getPackageName() + "/" + R.drawable.logo;
        // The adapter the activity set is replaced by one holding a single day, so the first
        // laid-out row is that day.
        days.setAdapter(new TaskcentergiftListAdapter(tasks, Arrays.asList(new TaskCenterGiftListBean("32", "false", image, "false"))));
        View day = firstRow(days);
        TestApi.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso hands its results over in batches
            // A non-null background on rv_changecover is the sign that the loaded image was
            // applied.
            return day.findViewById(R.id.rv_changecover).getBackground() != null;
        });
    }

    @Test
    public void helpSwitchesCategoriesAndTogglesAnswers() {
        HelpAndFeedbackActivity help = Robolectric.buildActivity(HelpAndFeedbackActivity.class).setup().get();
        // Hot questions are the category shown at start; each category tap shows its own section
        // and hides the previous one.
        assertEquals(View.VISIBLE, help.findViewById(R.id.lytMainHotQuestion).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.lytMainPayment).getVisibility());

        help.findViewById(R.id.lytPayment).performClick();
        assertEquals(View.VISIBLE, help.findViewById(R.id.lytMainPayment).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.lytMainHotQuestion).getVisibility());

        // Tapping a question opens its answer, and a second tap closes it again.
        help.findViewById(R.id.lytPaymentQ2).performClick();
        assertEquals(View.VISIBLE, help.findViewById(R.id.lytPaymentQ2AnswerOpen).getVisibility());
        help.findViewById(R.id.lytPaymentQ2).performClick();
        assertEquals(View.GONE, help.findViewById(R.id.lytPaymentQ2AnswerOpen).getVisibility());

        help.findViewById(R.id.lytMoreQuestion).performClick();
        assertEquals(View.VISIBLE, help.findViewById(R.id.lytMainMoreQuestions).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.lytMainPayment).getVisibility());
    }

    @Test
    public void loginFragmentShowsTheCreatedRoomId() throws Exception {
        Dashboard_Activity activity = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        LoginFragment login = new LoginFragment();
        // commitNow() attaches the fragment and creates its view at once, so getView() is not null
        // on the next line.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, login).commitNow();
        TextView roomId = login.getView().findViewById(R.id.room_id);
        TestApi.waitFor(() -> roomId.getText().length() > 0);
        // The shown room id must be all digits and match the roomId in getConnectionDetails().
        assertTrue(roomId.getText().toString().matches("\\d+"));
        assertEquals(roomId.getText().toString(), login.getConnectionDetails().getString("roomId"));
    }

    @Test
    public void loginFragmentNamesTheRoomAndEachUserApart() throws Exception {
        Dashboard_Activity activity = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        LoginFragment login = new LoginFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, login).commitNow();
        TextView roomId = login.getView().findViewById(R.id.room_id);
        TestApi.waitFor(() -> roomId.getText().length() > 0);
        // The server's rooms table must hold a row for the shown id whose name is not empty.
        assertFalse(TestApi.row("rooms", "id", roomId.getText().toString()).getString("name").isEmpty());
        Set<String> userIds = new HashSet<>();
        // Twenty calls to getConnectionDetails() must give twenty different non-empty user ids;
        // the set collapses any repeat, so a single duplicate brings its size to 19.
        for (int i = 0; i < 20; i++) {
            String userId = login.getConnectionDetails().getString("userId");
            assertFalse(userId.isEmpty());
            userIds.add(userId);
        }
        assertEquals(20, userIds.size());
    }

    @Test
    public void loginFragmentLeftBeforeTheMediaServerAnswersDoesNotCrash() throws Exception {
        Throwable[] crash = new Throwable[1];
        // Exceptions thrown without a handler on any thread land in crash[0]; the previous default
        // handler is kept and put back in finally so later tests are unaffected.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // A server socket on a free loopback port (port 0 picks one) with a backlog of one that
        // never accepts, so the fragment's request to it gets no answer while the fragment is
        // attached.
        try (ServerSocket slowServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Dashboard_Activity activity = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
            LoginFragment login = new LoginFragment();
            login.serverUrl = "http://127.0.0.1:" + slowServer.getLocalPort();
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, login).commitNow();
            // The fragment is removed while its request is still pending; closing the socket then
            // makes that request end, and the half-second sleep gives any failure time to surface
            // on another thread.
            activity.getSupportFragmentManager().beginTransaction().remove(login).commitNow();
            slowServer.close();
            Thread.sleep(500);
            assertNull(crash[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void theUnusedAdaptersBindARow() throws Exception {
        Dashboard_Activity activity = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();

        // Each adapter gets a one-item list, and row() returns its laid-out first row.
        View blocked = row(activity, new BlockedListadapter(activity, Arrays.asList(new BlockUser("Ravi", ""))));
        assertEquals("Ravi", text(blocked, R.id.userName));

        View country = row(activity, new CountryAdapter1(activity, new ArrayList<>(Arrays.asList(new Country("India")))));
        assertEquals("India", text(country, R.id.TVCountry));

        View region = row(activity, new CountryAndRegionAdapter(activity, new ArrayList<>(Arrays.asList(new Country("Nepal")))));
        assertEquals("Nepal", text(region, R.id.tvcountry1));
        // Tapping a region row stores its name under "country" in the Mypreference preferences.
        region.performClick();
        assertEquals("Nepal", activity.getSharedPreferences("Mypreference", Context.MODE_PRIVATE).getString("country", ""));

        View setting = row(activity, new CustomuserLivesettingAdapter(activity, new ArrayList<>(Arrays.asList(
                new ActiveuserModel("", "100003", "", "3", "follow", "", "")))));
        // "ID:" is put before the live id, and tapping laylist turns the row's notification switch
        // on.
        assertEquals("ID:100003", text(setting, R.id.tvUserNm));
        setting.findViewById(R.id.laylist).performClick();
        assertTrue(((Switch) setting.findViewById(R.id.switchLiveNotifiction)).isChecked());

        View viewer = row(activity, new ViewersAdapterBroadcaster(activity, new ArrayList<>(Arrays.asList("")),
                new ArrayList<>(Arrays.asList("2"))));
        // Only checks that a viewer row inflated its image view.
        assertTrue(viewer.findViewById(R.id.imageviewViewers) != null);

        RecyclerView popular = list(activity, new PopularAdapter(activity));
        // PopularAdapter built from the context alone reports twenty items, and laying out the
        // list binds at least one of them.
        assertEquals(20, count(popular));
        assertTrue(popular.getChildCount() > 0);

        MyListAdapter myList = new MyListAdapter(activity, Arrays.asList(new UserObjectModel("Meera", "3")));
        // ListView adapters are called directly: with no convertView, getView inflates a new row,
        // and the count is shown in parentheses.
        View item = myList.getView(0, null, new ListView(activity));
        assertEquals("Meera", text(item, R.id.title));
        assertEquals("(3)", text(item, R.id.count));
    }

    @Test
    public void aRegionTappedTwiceIsSavedOnce() {
        Dashboard_Activity activity = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        View region = row(activity, new CountryAndRegionAdapter(activity, new ArrayList<>(Arrays.asList(new Country("Nepal")))));
        // Two taps on the same row store the country once, so cnt reads 1, not 2.
        region.performClick();
        region.performClick();
        assertEquals("Nepal", activity.getSharedPreferences("Mypreference", Context.MODE_PRIVATE).getString("country", ""));
        assertEquals(1, activity.getSharedPreferences("Mypreference", Context.MODE_PRIVATE).getInt("cnt", 0));
    }

    @Test
    public void aTappedViewerIsSavedAsTheHost() {
        Dashboard_Activity activity = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        View viewer = row(activity, new ViewersAdapterBroadcaster(activity, new ArrayList<>(Arrays.asList("")),
                new ArrayList<>(Arrays.asList("2"))));
        // Tapping the viewer's image stores its id, "2", under host_id.
        viewer.findViewById(R.id.imageviewViewers).performClick();
        assertEquals("2", activity.getSharedPreferences("Mypreference", Context.MODE_PRIVATE).getString("host_id", ""));
    }

    @Test
    public void aLiveSettingRowBoundToAnotherUserShowsThatUsersSwitch() {
        Dashboard_Activity activity = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        // Two users in one list, with only the first row's holder taken. Switching row 0 on and
        // then binding the same holder to position 1 must show the switch off, and binding back to
        // 0 must show it on, so the state follows the user and not the reused view.
        CustomuserLivesettingAdapter adapter = new CustomuserLivesettingAdapter(activity, new ArrayList<>(Arrays.asList(
                new ActiveuserModel("Ravi", "100002", "", "2", "follow", "", ""),
                new ActiveuserModel("Meera", "100003", "", "3", "follow", "", ""))));
        CustomuserLivesettingAdapter.My_ViewHolder holder =
                (CustomuserLivesettingAdapter.My_ViewHolder) list(activity, adapter).findViewHolderForAdapterPosition(0);
        Switch notify = holder.itemView.findViewById(R.id.switchLiveNotifiction);
        holder.itemView.findViewById(R.id.laylist).performClick();
        adapter.bindViewHolder(holder, 1); // the row scrolled away is reused for the next user
        assertFalse(notify.isChecked());
        adapter.bindViewHolder(holder, 0);
        assertTrue(notify.isChecked());
    }

    /**
     * A layout manager is set because a RecyclerView without one lays out no rows; firstRow is
     * called only for its layout, and the view it returns is ignored.
     */
    private static RecyclerView list(Dashboard_Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        firstRow(list);
        return list;
    }

    /**
     * Null when the adapter has no items.
     */
    private static View row(Dashboard_Activity activity, RecyclerView.Adapter<?> adapter) {
        return list(activity, adapter).getChildAt(0);
    }
}
