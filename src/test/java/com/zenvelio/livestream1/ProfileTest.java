/*
 * Robolectric tests drive the sign-in, profile, edit, withdrawal, career and ranking screens
 * against rows held by ApiStandIn, with TestApi.start run once before any test. Most tests mark a
 * user as signed in through TestApi.signedIn, build a screen with Robolectric, and then block in
 * TestApi.waitFor until the asynchronous UI reaches an expected state before asserting. Shared
 * helpers read the app's preferences file, scan the follows table, force a fixed layout so
 * RecyclerView children exist, and check which activity was started next. Tests that change shared
 * rows undo the change in a finally block, so later tests start from the same data.
 */
package com.zenvelio.livestream1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.viewpagerindicator.CirclePageIndicator;
import com.zenvelio.livestream1.Adapter.CareerAdapter;
import com.zenvelio.livestream1.Fragment.GlobalBeansGotHourFragment;
import com.zenvelio.livestream1.Fragment.GlobalGiftSentTodayFragment;
import com.zenvelio.livestream1.ModelClass.Career;
import com.zenvelio.livestream1.ModelClass.User;
import com.zenvelio.standin.ApiStandIn;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Runs once before any test in the class, so every test talks to whatever TestApi.start brings
     * up.
     */
    @BeforeClass
    public static void api() throws Exception {
        TestApi.start();
    }

    /**
     * Tests read the sign-in state that the screens write to this file, and seed values such as
     * ranking_id straight into it.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
    }

    /**
     * Linear scan that returns true only when a single row matches both ids exactly, so a row with
     * the ids swapped does not count; getString throws JSONException if a row lacks either key.
     */
    private static boolean follows(String usersId, String followUsersId) throws Exception {
        for (JSONObject row : ApiStandIn.rowsOf("follows")) {
            if (row.getString("usersId").equals(usersId) && row.getString("followUsersId").equals(followUsersId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Measures and lays out the whole window at a fixed 720 by 1280 pixels; without a layout pass
     * RecyclerView creates no children and getChildAt returns null.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /**
     * Treats a list with no adapter yet as empty, so waiting conditions can poll before the
     * fragment has attached one.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * The cast also accepts EditText, since it extends TextView, which the career form assertions
     * rely on.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first added fragment of that type or a subclass, or null if none is added yet,
     * in which case the caller's getView call throws.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Takes the next intent Robolectric recorded as started and checks its target class; it
     * returns the intent so the caller can build the target activity with the same extras. When
     * nothing was started, intent is null and getComponent throws.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Types the credentials into a fully created SignIn screen and taps the button; the caller
     * then checks the toast, the preferences or the finishing state.
     */
    private static SignIn signIn(String mobile, String password) {
        SignIn activity = Robolectric.buildActivity(SignIn.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtMobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        activity.findViewById(R.id.btnSignIn).performClick();
        return activity;
    }

    @Test
    public void signInStoresTheUserSignsInToFirebaseAndCloses() throws Exception {
        SignIn activity = signIn("9000000002", "ravi123");
        // Sign-in completes asynchronously, and the activity finishing marks the end, after which
        // the preference writes are checked.
        TestApi.waitFor(activity::isFinishing);
        assertEquals("2", prefs().getString("usersId", ""));
        assertEquals("token-ravi", prefs().getString("auth_token", ""));
        assertEquals("100002", prefs().getString("ddliveid", ""));
        assertEquals("Ravi", prefs().getString("usersName", ""));
        assertTrue(prefs().getBoolean("loginstatus", false));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A one-element array lets the anonymous listener hand its result out, because captured
        // locals must be effectively final.
        User[] user = new User[1];
        // The user record sits under the first ten characters of the Firebase uid; substring
        // throws if the uid is shorter than ten.
        FirebaseDatabase.getInstance().getReference().child("users").child(uid.substring(0, 10))
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        user[0] = snapshot.getValue(User.class);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
        TestApi.waitFor(() -> user[0] != null);
        assertEquals("Ravi", user[0].username);
    }

    @Test
    public void signInWithAnEmptyFieldShowsAMessageAndSendsNothing() throws Exception {
        SignIn activity = signIn("9000000002", "");
        // The empty password is rejected before any request goes out, so the toast is already
        // present without waiting.
        assertEquals(activity.getString(R.string.signin_enter_password), ShadowToast.getTextOfLatestToast());
        // Sleeping and then draining the main looper gives a request, had one been sent, time to
        // come back and be handled before the negative checks run.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertFalse(prefs().contains("usersId"));
    }

    @Test
    public void signInWithAWrongPasswordShowsTheServersMessage() throws Exception {
        SignIn activity = signIn("9000000002", "wrong");
        // The toast text comes from the server's reply rather than from a string resource.
        TestApi.waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(prefs().getBoolean("loginstatus", false));
    }

    @Test
    public void ownProfileShowsDetailsPhotosAndThePrivateIdWhichCopies() throws Exception {
        TestApi.signedIn("1", "token-asha");
        ProfileDetailsActivity activity = Robolectric.buildActivity(ProfileDetailsActivity.class).setup().get();
        // Profile fields load asynchronously, so the name appearing shows that the response has
        // been bound.
        TestApi.waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tvProfileName1).equals("Asha"));
        View root = activity.getWindow().getDecorView();
        assertEquals("ID:100001", text(root, R.id.tvIdProfileDetails1));
        assertEquals("LV.4", text(root, R.id.lvl));
        assertEquals("1", text(root, R.id.tvFansValue));
        assertEquals("0", text(root, R.id.tvFollowingValues));
        assertEquals("1200", text(root, R.id.tvBeansValues));
        assertEquals("500", text(root, R.id.tvDimondValues));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivfemale1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivmale1).getVisibility());

        ViewPager photos = activity.findViewById(R.id.Viewpagerimgslide);
        CirclePageIndicator dots = activity.findViewById(R.id.indicator123);
        // Two photos give two pages and two indicator dots.
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(2, dots.getPageCount());
        // Layout gives the ViewPager a width before paging; setCurrentItem without smooth
        // scrolling jumps straight to page 1, and the indicator follows it.
        layout(activity);
        photos.setCurrentItem(1, false);
        assertEquals(1, dots.getCurrentPage());

        // The private-id panel is fetched on demand and only becomes visible after its response
        // arrives.
        activity.findViewById(R.id.btnPrivateId).performClick();
        TestApi.waitFor(() -> activity.findViewById(R.id.layPvt).getVisibility() == View.VISIBLE);
        assertEquals("PV100001", text(root, R.id.tvpId));
        assertEquals("Star Agency", text(root, R.id.tvEgencyNm));
        // Tapping the id copies it, and reading the clipboard back confirms the exact text.
        activity.findViewById(R.id.tvpId).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PV100001", clipboard.getText().toString());
    }

    @Test
    public void aProfileWithNoPictureShowsTheLogo() throws Exception {
        TestApi.signedIn("2", "token-ravi");
        ProfileDetailsActivity activity = Robolectric.buildActivity(ProfileDetailsActivity.class).setup().get();
        TestApi.waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tvProfileName1).equals("Ravi"));
        // A user record with no picture makes the screen fall back to the logo view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivLogoProfile).getVisibility());
    }

    @Test
    public void launchIconOpensEditWhichSavesTheName() throws Exception {
        TestApi.signedIn("1", "token-asha");
        ProfileDetailsActivity profile = Robolectric.buildActivity(ProfileDetailsActivity.class).setup().get();
        profile.findViewById(R.id.ivLaunch1).performClick();
        // The edit screen is built from the intent the profile started, so any extras it carries
        // reach EditActivity.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, next(profile, EditActivity.class)).setup().get();
        EditText name = edit.findViewById(R.id.edtName);
        TestApi.waitFor(() -> name.getText().toString().equals("Asha"));
        // Restoring the name in finally keeps the shared users row unchanged for other tests even
        // when an assertion fails.
        try {
            name.setText("Asha Rao");
            edit.findViewById(R.id.btnSave).performClick();
            TestApi.waitFor(edit::isFinishing);
            // The saved name is read from the users row itself, which shows the request reached
            // the data and did not only update the screen.
            assertEquals("Asha Rao", TestApi.row("users", "usersId", "1").getString("usersName"));
        } finally {
            TestApi.row("users", "usersId", "1").put("usersName", "Asha");
        }
    }

    @Test
    public void withdrawalsListTheEncashRequests() throws Exception {
        TestApi.signedIn("1", "token-asha");
        ProfileDetailsActivity profile = Robolectric.buildActivity(ProfileDetailsActivity.class).setup().get();
        profile.findViewById(R.id.btnWithDr).performClick();
        WithdrawList activity = Robolectric.buildActivity(WithdrawList.class, next(profile, WithdrawList.class)).setup().get();
        RecyclerView requests = activity.findViewById(R.id.rvWithdraw);
        TestApi.waitFor(() -> count(requests) > 0);
        // The rows are bound only after the adapter is filled, so layout runs after the wait and
        // before getChildAt.
        layout(activity);
        View first = requests.getChildAt(0);
        assertEquals("2024-05-01 10:30:00", text(first, R.id.wDate));
        assertEquals("1000", text(first, R.id.wBeans));
        assertEquals("Pending", text(first, R.id.wStat));
    }

    @Test
    public void careerFormSavesAndDeleteDropsTheRow() throws Exception {
        TestApi.signedIn("1", "token-asha");
        // A bare Activity hosts CareerAdapter directly, so the adapter's click handling is tested
        // without any career screen around it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Career> careers = new ArrayList<>();
        careers.add(new Career("11", "Host", "Zenvelio", "2019", "2021"));
        careers.add(new Career("12", "Singer", "Studio Nine", "2021", "2023"));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new CareerAdapter(host, careers));
        host.setContentView(list);
        layout(host);
        // Copying through the JSON text gives an independent copy of career 12 that can be put
        // back after the delete removes the stored row.
        JSONObject deleted = new JSONObject(TestApi.row("careers", "careerId", "12").toString());
        try {
            // Tapping a row opens a dialog; tve in that dialog leads to the edit form, and tvd in
            // the later dialog leads to deletion.
            list.getChildAt(0).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tve).performClick();
            // The form's fields come prefilled from the tapped career, as the next two assertions
            // check.
            CareerActivity form = Robolectric.buildActivity(CareerActivity.class, next(host, CareerActivity.class)).setup().get();
            assertEquals("Host", text(form.getWindow().getDecorView(), R.id.edtPosition));
            assertEquals("Zenvelio", text(form.getWindow().getDecorView(), R.id.edtCompany));
            ((EditText) form.findViewById(R.id.edtPosition)).setText("Senior host");
            form.findViewById(R.id.btnSaveCareer).performClick();
            TestApi.waitFor(form::isFinishing);
            assertEquals("Senior host", TestApi.row("careers", "careerId", "11").getString("position"));

            list.getChildAt(1).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.tvd).performClick();
            // The adapter drops the entry from the same ArrayList the test passed in, so the size
            // reaching 1 shows the UI side and the null row shows the server side.
            TestApi.waitFor(() -> careers.size() == 1);
            assertNull(TestApi.row("careers", "careerId", "12"));
            assertEquals("Host", careers.get(0).getPosition());
        } finally {
            TestApi.row("careers", "careerId", "11").put("position", "Host");
            // The copy is re-added only when the delete actually happened, which avoids a
            // duplicate career 12 row.
            if (TestApi.row("careers", "careerId", "12") == null) {
                ApiStandIn.rowsOf("careers").add(deleted);
            }
        }
    }

    @Test
    public void rankingsListGiftsFollowFromARowAndOpenItsProfile() throws Exception {
        TestApi.signedIn("1", "token-asha");
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        layout(activity);
        // Both ranking fragments use rvRanklist, so lists are looked up in this fragment's own
        // view rather than across the whole activity.
        View page = fragment(activity, GlobalBeansGotHourFragment.class).getView();
        RecyclerView podium = page.findViewById(R.id.rvRanklist);
        RecyclerView rest = page.findViewById(R.id.rvRankingList);
        // The top three users go to the podium list and the rest continue from rank 4, so four
        // ranked users split into 3 and 1.
        TestApi.waitFor(() -> count(podium) == 3 && count(rest) == 1);
        // A second layout pass is needed because the adapters were filled after the first one.
        layout(activity);
        assertEquals("Ravi", text(podium.getChildAt(0), R.id.tvProfileNm));
        assertEquals("Meera", text(podium.getChildAt(1), R.id.tvProfileNm));
        assertEquals("Asha", text(podium.getChildAt(2), R.id.tvProfileNm));
        assertEquals("1", text(podium.getChildAt(0), R.id.tvRankno));
        assertEquals("6000", text(podium.getChildAt(0), R.id.tvBeans));
        assertEquals("4", text(rest.getChildAt(0), R.id.tvRankno));
        assertEquals("Kabir", text(rest.getChildAt(0), R.id.tvProfileNm));
        assertEquals("500", text(rest.getChildAt(0), R.id.tvBeans));

        View ravi = podium.getChildAt(0);
        try {
            // The icon swaps only after each server reply, and the follows table is checked after
            // both follow and unfollow.
            ravi.findViewById(R.id.ivFollow).performClick();
            TestApi.waitFor(() -> ravi.findViewById(R.id.ivUnFollow).getVisibility() == View.VISIBLE);
            assertTrue(follows("1", "2"));
            ravi.findViewById(R.id.ivUnFollow).performClick();
            // Unfollow asks for confirmation in a dialog before sending.
            ShadowDialog.getLatestDialog().findViewById(R.id.tvUnfollow).performClick();
            TestApi.waitFor(() -> ravi.findViewById(R.id.ivFollow).getVisibility() == View.VISIBLE);
            assertFalse(follows("1", "2"));
        } finally {
            // Removing any leftover row from user 1 to user 2 restores the starting data;
            // optString avoids exceptions on rows missing either key.
            ApiStandIn.rowsOf("follows").removeIf(row -> row.optString("usersId").equals("1") && row.optString("followUsersId").equals("2"));
        }
        // Tapping the top entry stores the shown user's id as ranking_id before opening the
        // profile, here 2 for the first podium row.
        ravi.findViewById(R.id.lytTop3w).performClick();
        next(activity, RankingProfileActivity.class);
        assertEquals("2", prefs().getString("ranking_id", ""));

        activity.findViewById(R.id.tvGlobal).performClick();
        RankingGlobalActivity global = Robolectric.buildActivity(RankingGlobalActivity.class, next(activity, RankingGlobalActivity.class)).setup().get();
        global.findViewById(R.id.tvGiftSend).performClick();
        layout(global);
        ((ViewPager) global.findViewById(R.id.pagerVIP2)).setCurrentItem(1, false);
        layout(global);
        View today = fragment(global, GlobalGiftSentTodayFragment.class).getView();
        RecyclerView senders = today.findViewById(R.id.rvRanklist);
        RecyclerView others = today.findViewById(R.id.rvTodayBeanslist);
        // Same split as the hourly page: three senders on the podium and one more starting at rank
        // 4.
        TestApi.waitFor(() -> count(senders) == 3 && count(others) == 1);
        layout(global);
        assertEquals("Asha", text(senders.getChildAt(0), R.id.tvProfileNm));
        assertEquals("5500", text(senders.getChildAt(0), R.id.tvBeans));
        assertEquals("4", text(others.getChildAt(0), R.id.tvRankno));
        assertEquals("Kabir", text(others.getChildAt(0), R.id.tvProfileNm));
        assertEquals("1000", text(others.getChildAt(0), R.id.tvBeans));
    }

    @Test
    public void aRankingRowKeepsItsFollowStateWhenBoundAgain() throws Exception {
        TestApi.signedIn("1", "token-asha");
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        layout(activity);
        RecyclerView podium = fragment(activity, GlobalBeansGotHourFragment.class).getView().findViewById(R.id.rvRanklist);
        TestApi.waitFor(() -> count(podium) == 3);
        layout(activity);
        try {
            podium.getChildAt(0).findViewById(R.id.ivFollow).performClick();
            TestApi.waitFor(() -> podium.getChildAt(0).findViewById(R.id.ivUnFollow).getVisibility() == View.VISIBLE);
            // This forces a fresh bind of the row, so the following assertion checks that the
            // follow icon comes from the bound data and not from the reused view's earlier state.
            podium.getAdapter().notifyDataSetChanged();
            layout(activity);
            assertEquals(View.VISIBLE, podium.getChildAt(0).findViewById(R.id.ivUnFollow).getVisibility());
            podium.getChildAt(0).findViewById(R.id.ivUnFollow).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvUnfollow).performClick();
            TestApi.waitFor(() -> podium.getChildAt(0).findViewById(R.id.ivFollow).getVisibility() == View.VISIBLE);
            // A second rebind after unfollowing checks the opposite state in the same way.
            podium.getAdapter().notifyDataSetChanged();
            layout(activity);
            assertEquals(View.VISIBLE, podium.getChildAt(0).findViewById(R.id.ivFollow).getVisibility());
        } finally {
            ApiStandIn.rowsOf("follows").removeIf(row -> row.optString("usersId").equals("1") && row.optString("followUsersId").equals("2"));
        }
    }

    @Test
    public void hourlyBeansShowTheGainSinceTheLastUpdate() throws Exception {
        TestApi.signedIn("1", "token-asha");
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        TextView updated = fragment(activity, GlobalBeansGotHourFragment.class).getView().findViewById(R.id.updatedbeans);
        JSONObject asha = TestApi.row("users", "usersId", "1");
        String beans = asha.getString("beansReceived");
        try {
            // Advancing the main looper by 15 minutes runs the periodic refresh; with
            // beansReceived unchanged, the gain reported is zero.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
            TestApi.waitFor(() -> updated.getText().toString().equals("You received no Beans this hour"));
            // Raising the stored total by 300 over the value read earlier makes the next refresh
            // report a gain of exactly 300.
            asha.put("beansReceived", String.valueOf(Integer.parseInt(beans) + 300));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
            TestApi.waitFor(() -> updated.getText().toString().equals("You received 300 beans in this hour"));
        } finally {
            // The original total goes back as the same string, so later tests see the row as it
            // was.
            asha.put("beansReceived", beans);
        }
    }

    @Test
    public void rankingPagesStopTheirTimersWhenClosed() throws Exception {
        TestApi.signedIn("1", "token-asha");
        ActivityController<RankingActivity> controller = Robolectric.buildActivity(RankingActivity.class).setup();
        RankingActivity activity = controller.get();
        // Opening the gift tab attaches the second fragment before teardown, so the check below
        // covers it as well as the hourly page.
        activity.findViewById(R.id.tvGiftSend).performClick();
        layout(activity);
        assertTrue(fragment(activity, GlobalGiftSentTodayFragment.class).isAdded());
        // After the full teardown, idling 16 minutes runs past one 15-minute period; no task left
        // scheduled on the main looper shows that nothing is still repeating.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void anotherUsersProfileShowsUnderBothNames() throws Exception {
        TestApi.signedIn("1", "token-asha");
        // commit writes synchronously, so both ids are in place before the screens read them;
        // ranking_id selects the user for RankingProfileActivity and host_id1 the one for
        // ViewerPlayerProfileActivity, as the names checked next show.
        prefs().edit().putString("ranking_id", "3").putString("host_id1", "4").commit();
        RankingProfileActivity ranking = Robolectric.buildActivity(RankingProfileActivity.class).setup().get();
        TestApi.waitFor(() -> text(ranking.getWindow().getDecorView(), R.id.tvRankingName).equals("Meera"));
        assertEquals("ID:100003", text(ranking.getWindow().getDecorView(), R.id.tvRankingId));
        assertEquals("800", text(ranking.getWindow().getDecorView(), R.id.tvRankingBeans));
        // The viewer screen reuses the ranking profile's view ids.
        ViewerPlayerProfileActivity viewer = Robolectric.buildActivity(ViewerPlayerProfileActivity.class).setup().get();
        TestApi.waitFor(() -> text(viewer.getWindow().getDecorView(), R.id.tvRankingName).equals("Kabir"));
        assertEquals("1", text(viewer.getWindow().getDecorView(), R.id.tvRankingFollowing));
    }
}
