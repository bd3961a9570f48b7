/*
 * Robolectric tests that walk a broadcaster, user 4 signed in as Kabir, through going live, the
 * LiveActivity controls, chat, viewers, profile sheets, join requests, the PK sheet and
 * LiveActivity1's floating hearts. Before each test the in-memory Firebase tree is reset, static
 * tag state goes back to #multiguest and signIn() recreates the prefs, Firebase user and users
 * node; after each, user 4's live row is marked InActive and the tree reset again. goLive() builds
 * MainActivity_agora and then LiveActivity from the intent it started, while the engine and
 * channel are read from the MyController application. Rows are laid out by hand at 720 pixels wide
 * and driven with synthetic touches, and time moves through the main looper with idle() and
 * advance().
 */
package com.zenvelio.livestream1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MemoryTree;
import com.zenvelio.activities.LiveActivity;
import com.zenvelio.activities.LiveActivity1;
import com.zenvelio.activities.MainActivity_agora;
import com.zenvelio.livestream1.Adapter.TagListAdapter;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Fragment.BottomSheetBroadcasterFragmentProfile;
import com.zenvelio.livestream1.Fragment.BottomSheetPKFragment;
import com.zenvelio.livestream1.Fragment.BottomSheetRequesttoJoinFragment;
import com.zenvelio.livestream1.Fragment.BottomSheetTagFragment;
import com.zenvelio.livestream1.Fragment.BottomSheetVerticalViewersFragment;
import com.zenvelio.livestream1.Fragment.BroadcasterProfileFragment;
import com.zenvelio.livestream1.Fragment.HomeFragment;
import com.zenvelio.livestream1.Fragment.Multiguest;
import com.zenvelio.livestream1.Fragment.MultiguestFragment;
import com.zenvelio.livestream1.Helper.Getset;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.ModelClass.FriendlyMessage;

import com.zenvelio.standin.ApiStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import io.agora.rtc.RtcEngine;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @BeforeClass
    public static void api() throws Exception {
        TestApi.start();
    }

    @Before
    public void signedInBroadcaster() {
        // Reset comes first because signIn() writes users/<uid> into the tree. The tag fields are
        // static, so they are set back to "#multiguest" here, or a tag picked in one test would
        // carry into the next.
        MemoryTree.reset();
        BottomSheetTagFragment.values = null;
        TagListAdapter.tagname = "#multiguest";
        Getset.getInstance().setTagName("#multiguest");
        signIn("4", "token-kabir", "100004", "Kabir");
    }

    /** What SignIn leaves: the prefs, a Firebase user and its users/<uid10> node. */
    private static void signIn(String usersId, String token, String ddLiveId, String name) {
        TestApi.signedIn(usersId, token);
        // commit() writes synchronously, so ddliveid is already stored before any activity reads
        // the preferences.
        prefs().edit().putString("ddliveid", ddLiveId).commit();
        // getResult() is read at once, so the anonymous sign-in task must already be complete when
        // it returns; the uid is cut to its first ten characters, the key the users node is stored
        // under.
        String uid = FirebaseAuth.getInstance().signInAnonymously().getResult().getUser().getUid().substring(0, 10);
        Map<String, String> user = new HashMap<>();
        user.put("username", name);
        user.put("email", name.toLowerCase() + "@example.com");
        MemoryTree.set("users/" + uid, user);
    }

    @After
    public void endLive() throws Exception {
        // row() gives null when user 4 never went live in the test, so the status is only changed
        // when a row exists.
        JSONObject live = TestApi.row("lives", "usersId", "4");
        if (live != null) {
            live.put("status", "InActive");
        }
        MemoryTree.reset();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
    }

    private static RtcEngine engine() {
        // The application is cast to MyController to reach the engine the live screens drive.
        return ((MyController) RuntimeEnvironment.getApplication()).rtcEngine();
    }

    /** GO LIVE as the page does it: MainActivity_agora with the tag, then the live room it starts. */
    private LiveActivity goLive(String tagName) {
        // tagName is given without "#", and conference as "Multiguest", as the launcher page sends
        // them.
        Intent go = new Intent(RuntimeEnvironment.getApplication(), MainActivity_agora.class)
                .putExtra("tagName", tagName).putExtra("conference", "Multiguest");
        MainActivity_agora agora = Robolectric.buildActivity(MainActivity_agora.class, go).setup().get();
        // MainActivity_agora starts LiveActivity instead of showing the room itself; Robolectric
        // records that intent and the test builds the room from it.
        Intent live = shadowOf(agora).getNextStartedActivity();
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, live).setup().get();
        idle();
        return activity;
    }

    private static String room() {
        // The channel name is set on the engine config while going live; tests use it as the room
        // id that keys the lives rows and <roomId>/userChat.
        return ((MyController) RuntimeEnvironment.getApplication()).engineConfig().getChannelName();
    }

    private static void idle() {
        // Runs every task due now on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // Lays out up to 1000 pixels of rows, enough for the short lists these tests use.
        return row(list, position, 1000);
    }

    private static View row(RecyclerView list, int position, int height) {
        // Width is exactly 720 and height at most the given value, so a small height such as 60
        // binds only a few rows. findViewHolderForAdapterPosition returns null for a position not
        // laid out, and .itemView then throws NullPointerException, so scroll to the position
        // first.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap on a list's row (the lists take taps through RecyclerItemClickListener). */
    private static void tap(RecyclerView list, int position) {
        touch(list, position);
        idle();
    }

    /** The touches of a tap, with nothing run after them. */
    private static void touch(RecyclerView list, int position) {
        View row = row(list, position);
        // The centre of the row in list coordinates: for a row from 0 to 720 across and 0 to 100
        // down, x is 360 and y is 50.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN then UP 50 ms later at the same point, which the list's item click listener reads
        // as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void swipeLeft(View view) {
        long now = SystemClock.uptimeMillis();
        // A leftward drag at height 120 from x 300 to 60 over 60 ms, through two moves, then
        // idle() runs what the gesture posted.
        float y = 120;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 250, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 150, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 60, y, 0));
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T sheet(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // Only top-level fragments in the activity's own manager are searched, and the wait holds
        // until one of the type has a view; the first instance of the type is then returned.
        TestApi.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return true;
            }
            return false;
        });
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> chat(String roomId) {
        // Empty list when the room has no chat node; entries come in the map's own iteration
        // order, which the tests index into.
        Map<String, Object> messages = (Map<String, Object>) MemoryTree.get(roomId + "/userChat");
        List<Map<String, Object>> list = new ArrayList<>();
        if (messages != null) {
            for (Object m : messages.values()) list.add((Map<String, Object>) m);
        }
        return list;
    }

    // 1. Go live from the launcher: the page, a tag, a cover, the seats, GO LIVE.
    @Test
    public void goLiveFromTheLauncherWithTagAndCover() throws Exception {
        Dashboard_Activity home = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        // Home's GO LIVE opens MultiguestFragment showing the default tag.
        home.findViewById(R.id.tvGoLive).performClick();
        idle();
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof MultiguestFragment);
        View view = page.getView();
        assertEquals("#multiguest", text(view, R.id.tv_tagname));

        // The tag sheet lists three tags; picking #teacher and pressing select shows it on the
        // page.
        view.findViewById(R.id.llayout_selecttag).performClick();
        BottomSheetTagFragment tags = sheet(home, BottomSheetTagFragment.class);
        RecyclerView tagList = tags.getView().findViewById(R.id.rv_tagList);
        TestApi.waitFor(() -> count(tagList) == 3);
        View teacher = row(tagList, 0);
        assertEquals("#teacher", text(teacher, R.id.tagName));
        teacher.performClick();
        tags.getView().findViewById(R.id.btnselect).performClick();
        idle();
        assertEquals("#teacher", text(view, R.id.tv_tagname));

        ((EditText) view.findViewById(R.id.add_title)).setText("Evening class");
        view.findViewById(R.id.rv_changecover).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image's bytes are registered for its content URI so the app can open the
        // stream, and receiveResult delivers the pick as RESULT_OK.
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(home.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        TestApi.waitFor(() -> "Cover and title updated".equals(ShadowToast.getTextOfLatestToast()));
        // The cover row is checked and then removed, so later tests do not find it.
        JSONObject cover = TestApi.row("covers", "usersId", "4");
        assertEquals("Evening class", cover.getString("addTitleUser"));
        assertTrue(cover.getString("changeCoverProfile").endsWith(".png"));
        ApiStandIn.rowsOf("covers").remove(cover);

        // The seats control is clicked before GO LIVE, and the seats row for user 4 ends up
        // holding "6".
        view.findViewById(R.id.ll_ssets).performClick();
        view.findViewById(R.id.btnGoLive).performClick();
        TestApi.waitFor(() -> shadowOf(home).peekNextStartedActivity().getComponent() != null); // after the seats' answer
        assertEquals("6", TestApi.row("seats", "usersId", "4").getString("selectedseat"));
        Intent go = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity_agora.class.getName(), go.getComponent().getClassName());
        // The tag reaches MainActivity_agora without its "#".
        assertEquals("teacher", go.getStringExtra("tagName"));
        assertEquals("Multiguest", go.getStringExtra("conference"));

        MainActivity_agora agora = Robolectric.buildActivity(MainActivity_agora.class, go).setup().get();
        Intent live = shadowOf(agora).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // getIntExtra falls back to 2, so a missing key_client_role extra fails the check.
        assertEquals(1, live.getIntExtra("key_client_role", 2));
        assertEquals("teacher", live.getStringExtra("tagName"));
        assertEquals("Multiguest", live.getStringExtra("conference"));
        // The channel name begins with "room-4-", carrying the signed-in user's id, and
        // MainActivity_agora finishes once it has started the room.
        assertTrue(((MyController) RuntimeEnvironment.getApplication()).engineConfig().getChannelName().startsWith("room-4-"));
        assertTrue(agora.isFinishing());

        // tvHome puts HomeFragment back in the container.
        home.findViewById(R.id.tvHome).performClick();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }

    // 1. Select with no tag picked keeps the default tag, and Go live opens again.
    @Test
    public void selectWithNoTagPickedKeepsTheDefault() throws Exception {
        Dashboard_Activity home = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        home.findViewById(R.id.tvGoLive).performClick();
        idle();
        View view = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        view.findViewById(R.id.llayout_selecttag).performClick();
        BottomSheetTagFragment tags = sheet(home, BottomSheetTagFragment.class);
        // Select is pressed without tapping any tag.
        tags.getView().findViewById(R.id.btnselect).performClick();
        idle();
        home.findViewById(R.id.tvHome).performClick();
        idle();
        // Go live opened a second time still shows "#multiguest".
        home.findViewById(R.id.tvGoLive).performClick();
        idle();
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof MultiguestFragment);
        assertEquals("#multiguest", text(page.getView(), R.id.tv_tagname));
    }

    // 2. The live room joins as broadcaster, registers the live for the home lists and shows the host.
    @Test
    public void liveRoomRegistersTheLiveAndShowsTheHost() throws Exception {
        LiveActivity live = goLive("multiguest");
        String room = room();
        // The engine joined the config's channel with client role 1, and the grid's only child is
        // the local video canvas view.
        assertEquals(room, engine().getChannelName());
        assertEquals(1, engine().getClientRole());
        ViewGroup grid = live.findViewById(R.id.live_video_grid_layout);
        assertEquals(1, grid.getChildCount());
        assertEquals(engine().getLocalVideoCanvas().view, grid.getChildAt(0));

        // The lives row appears once the registration answer is handled, tagged "multiguest" with
        // call type "Multiguest".
        TestApi.waitFor(() -> TestApi.row("lives", "roomId", room) != null);
        JSONObject row = TestApi.row("lives", "roomId", room);
        assertEquals("4", row.getString("usersId"));
        assertEquals("Active", row.getString("status"));
        assertEquals("multiguest", row.getString("tagname"));
        assertEquals("Multiguest", row.getString("calltype"));

        // Host name, 50 beans and 0 stars come from user 4's profile answer.
        TestApi.waitFor(() -> text(live.getWindow().getDecorView(), R.id.liveUserName).equals("Kabir"));
        assertEquals("50", text(live.getWindow().getDecorView(), R.id.tvTotalBeans));
        assertEquals("0", text(live.getWindow().getDecorView(), R.id.starTxt));

        Dashboard_Activity home = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        Multiguest multiguest = null;
        // The Multiguest page sits two child managers below the fragment in the container, so the
        // loops search both levels and keep the last match.
        for (Fragment f : home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().getFragments()) {
            for (Fragment g : f.getChildFragmentManager().getFragments()) {
                if (g instanceof Multiguest) multiguest = (Multiguest) g;
            }
        }
        RecyclerView lives = multiguest.getView().findViewById(R.id.recyclerview);
        TestApi.waitFor(() -> count(lives) == 3);
    }

    // 2. Mute audio, video off and on, switch camera, beauty; a swipe hides and shows the panel.
    @Test
    public void controlsChangeTheEngineAndASwipeTogglesThePanel() throws Exception {
        LiveActivity live = goLive("multiguest");
        ViewGroup grid = live.findViewById(R.id.live_video_grid_layout);

        // Each audio click toggles the engine's local audio mute.
        live.findViewById(R.id.live_btn_mute_audio).performClick();
        assertTrue(engine().isLocalAudioMuted());
        live.findViewById(R.id.live_btn_mute_audio).performClick();
        assertFalse(engine().isLocalAudioMuted());

        // Turning video off switches the engine to client role 2 and removes the local canvas and
        // its view from the grid; turning it on again restores role 1 and one grid child.
        live.findViewById(R.id.live_btn_mute_video).performClick();
        assertEquals(2, engine().getClientRole());
        assertEquals(null, engine().getLocalVideoCanvas());
        assertEquals(0, grid.getChildCount());
        live.findViewById(R.id.live_btn_mute_video).performClick();
        assertEquals(1, engine().getClientRole());
        assertEquals(1, grid.getChildCount());

        assertTrue(engine().isFrontCamera());
        live.findViewById(R.id.changeCameraButton).performClick();
        assertFalse(engine().isFrontCamera());

        assertTrue(engine().isBeautyEnabled());
        live.findViewById(R.id.live_btn_beautification).performClick();
        assertFalse(engine().isBeautyEnabled());

        // Each leftward swipe on the main layout toggles the hidden panel: the first hides it and
        // the second shows it again.
        View panel = live.findViewById(R.id.hidden_panel);
        swipeLeft(live.findViewById(R.id.hidden_panelMainLayout));
        assertEquals(View.GONE, panel.getVisibility());
        swipeLeft(live.findViewById(R.id.hidden_panelMainLayout));
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    // 2. Leave asks first; back twice and Confirm end the live and open BroadcastEndedActivity.
    @Test
    public void backTwiceAndConfirmEndTheLive() throws Exception {
        LiveActivity live = goLive("multiguest");
        String room = room();
        TestApi.waitFor(() -> TestApi.row("lives", "roomId", room) != null);
        JSONObject row = TestApi.row("lives", "roomId", room);
        assertEquals("Active", row.getString("status"));

        // Leave asks "Quit Broadcast?", and the negative button keeps the room open.
        live.findViewById(R.id.live_btn_leave).performClick();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit Broadcast?", shadowOf(quit).getMessage().toString());
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(live.isFinishing());

        // Two back presses open a new quit dialog, not the one answered before, and its positive
        // button ends the live.
        live.onBackPressed();
        live.onBackPressed();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != quit && again.isShowing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApi.waitFor(live::isFinishing);
        // row is the object TestApi.row handed back earlier, and its status already reads InActive
        // without fetching it again.
        assertEquals("InActive", row.getString("status"));

        // The ended screen's button leads back to the dashboard.
        Intent ended = shadowOf(live).getNextStartedActivity();
        assertEquals(BroadcastEndedActivity.class.getName(), ended.getComponent().getClassName());
        BroadcastEndedActivity end = Robolectric.buildActivity(BroadcastEndedActivity.class, ended).setup().get();
        end.findViewById(R.id.btnBackHome).performClick();
        assertEquals(Dashboard_Activity.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
    }

    // 3. Chat: the rules warning first, then a plain message in <roomId>/userChat.
    @Test
    public void chatShowsTheRulesWarningAndSendsAMessage() throws Exception {
        LiveActivity live = goLive("multiguest");
        String room = room();
        RecyclerView messages = live.findViewById(R.id.messageRecyclerView);
        // The first chat row is the live_chat_warning text, with the sender name view hidden.
        TestApi.waitFor(() -> count(messages) == 1);
        View warning = row(messages, 0);
        assertEquals(live.getString(R.string.live_chat_warning), text(warning, R.id.messageTextView));
        assertEquals(View.GONE, warning.findViewById(R.id.messengerTextView).getVisibility());

        // The chat icon shows the input bar; the sent message becomes the tree's second entry with
        // username Kabir and bullet "0", and its row shows "Kabir : " before the text.
        live.findViewById(R.id.ivChat).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.LinChatInputBar).getVisibility());
        ((EditText) live.findViewById(R.id.messageEditText)).setText("Hello everyone");
        live.findViewById(R.id.sendButton).performClick();
        TestApi.waitFor(() -> count(messages) == 2);
        Map<String, Object> sent = chat(room).get(1);
        assertEquals("Hello everyone", sent.get("text"));
        assertEquals("Kabir", sent.get("username"));
        assertEquals("0", sent.get("bullet"));
        View row = row(messages, 1);
        assertEquals("Kabir : ", text(row, R.id.messengerTextView));
        assertEquals("Hello everyone", text(row, R.id.messageTextView));
    }

    // 2. Going to the background keeps the live; only the system's last trim before it kills the app ends it.
    @Test
    public void backgroundTrimKeepsTheLive() throws Exception {
        LiveActivity live = goLive("multiguest");
        String room = room();
        TestApi.waitFor(() -> TestApi.row("lives", "roomId", room) != null);
        // TRIM_MEMORY_UI_HIDDEN, the level sent when the app's UI goes to the background, must
        // leave the live running.
        live.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // For 1.5 s of wall time the main looper is idled every 20 ms, so an answer arriving from
        // another thread would be handled before the checks.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) idle();
        assertFalse(live.isFinishing());
        assertEquals("Active", TestApi.row("lives", "roomId", room).getString("status"));
        // TRIM_MEMORY_COMPLETE ends the live and marks its row InActive.
        live.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        TestApi.waitFor(live::isFinishing);
        assertEquals("InActive", TestApi.row("lives", "roomId", room).getString("status"));
    }

    // 2. Confirm while the API cannot be reached says so and keeps the room; Confirm again ends the live.
    @Test
    public void quitThatCannotReachTheApiSaysSo() throws Exception {
        LiveActivity live = goLive("multiguest");
        String room = room();
        TestApi.waitFor(() -> TestApi.row("lives", "roomId", room) != null);
        // URLCollection.url is a static base URL; pointing it at port 1 on the loopback address
        // makes the quit request fail with an "Error" toast, and finally puts the saved value back
        // even when an assertion fails.
        String url = URLCollection.url;
        URLCollection.url = "http://127.0.0.1:1/ddliveapi/";
        try {
            live.findViewById(R.id.live_btn_leave).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestApi.waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(live.isFinishing());
        } finally {
            URLCollection.url = url;
        }
        // With the URL restored, a second Confirm ends the live.
        live.findViewById(R.id.live_btn_leave).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApi.waitFor(live::isFinishing);
        assertEquals("InActive", TestApi.row("lives", "roomId", room).getString("status"));
    }

    private static void say(String room, FriendlyMessage message) {
        // push() adds a message under a new key in <room>/userChat, as another user's client
        // would, and idle() lets the chat listener deliver it.
        FirebaseDatabase.getInstance().getReference().child(room).child("userChat").push().setValue(message);
        idle();
    }

    // 3. Two viewers join at once: the banner names the VIP one, hides after a while and shows again on a tap.
    @Test
    public void vipEntryBannerNamesTheVipAndShowsAgain() throws Exception {
        // Tara, user 5, gets a VIP image in the users table; finally clears it again.
        JSONObject tara = TestApi.row("users", "usersId", "5");
        tara.put("vipProfileImage", "http://media.example/vip/tara.gif");
        try {
            LiveActivity live = goLive("multiguest");
            RecyclerView messages = live.findViewById(R.id.messageRecyclerView);
            // The wait covers the warning row, the broadcaster's vipType1 preference and the host
            // name, so the activity's own loads are done before anyone joins.
            TestApi.waitFor(() -> count(messages) == 1 && prefs().contains("vipType1")
                    && text(live.getWindow().getDecorView(), R.id.liveUserName).equals("Kabir"));
            String joined = live.getString(R.string.joinLive);
            RequestQueue queue = MyController.getInstance().getRequestQueue();
            queue.stop(); // a busy network: both rows are bound before the first request goes out
            try {
                // Two join messages, from user 5 then user 2, and row(messages, 2) lays both rows
                // out while the queue is stopped.
                say(room(), new FriendlyMessage(joined, "Tara", "", "", "", "", "5", "", ""));
                say(room(), new FriendlyMessage(joined, "Ravi", "", "", "", "", "2", "", ""));
                row(messages, 2);
            } finally {
                queue.start();
            }
            // Though both joined, only Tara is named in the banner.
            TestApi.waitFor(() -> text(live.getWindow().getDecorView(), R.id.tvVIPComing).equals("Tara is Coming"));
            View banner = live.findViewById(R.id.linVIP);
            // Six seconds on the banner is hidden, and tapping img_android shows it again.
            advance(6000);
            assertEquals(View.GONE, banner.getVisibility());
            live.findViewById(R.id.img_android).performClick();
            assertEquals(View.VISIBLE, banner.getVisibility());
        } finally {
            tara.put("vipProfileImage", "");
        }
    }

    // 3. Rows that showed a VIP message show later plain messages plainly; a scroll up is not pulled back down.
    @Test
    public void chatRowsAfterAVipMessageArePlainAndScrollUpStays() throws Exception {
        LiveActivity live = goLive("multiguest");
        RecyclerView messages = live.findViewById(R.id.messageRecyclerView);
        TestApi.waitFor(() -> count(messages) == 1);
        // One VIP message from Tara at position 1, then eight plain ones from Ravi at positions 2
        // to 9.
        say(room(), new FriendlyMessage("Hi all", "Tara", "", "1", "", "2", "5", "", ""));
        for (int i = 2; i < 10; i++) say(room(), new FriendlyMessage("Message " + i, "Ravi", "", "0", "", "", "2", "", ""));
        // With a list only 60 pixels high, few holders are bound and they are reused as the list
        // scrolls, so each position is laid out after scrolling to it; only position 1 may have a
        // background and a star.
        for (int i = 1; i < 10; i++) {
            messages.scrollToPosition(i);
            View shown = row(messages, i, 60);
            assertEquals(i == 1, shown.getBackground() != null);
            assertEquals(i == 1, shown.findViewById(R.id.starImageView1).getVisibility() == View.VISIBLE);
        }
        // After scrolling back to the top, opening the chat input and running 100 ms, the first
        // visible row must still be 0.
        messages.scrollToPosition(0);
        row(messages, 0, 60);
        live.findViewById(R.id.ivChat).performClick();
        advance(100);
        assertEquals(0, ((LinearLayoutManager) messages.getLayoutManager()).findFirstVisibleItemPosition());
    }

    // 3. A VIP broadcaster's bullet: a VIP message in the chat, one bullet used (updatebulletscomments).
    @Test
    public void vipBulletSendsAVipMessageAndUsesABullet() throws Exception {
        JSONObject kabir = TestApi.row("users", "usersId", "4");
        // Kabir becomes VIP type 3 with the package ON and one bullet; finally puts back type 0,
        // NA and no bullets.
        kabir.put("vipType", "3").put("vipPackageStatus", "ON").put("numberofVIPBullets", "1");
        try {
            LiveActivity live = goLive("multiguest");
            // vipType1 reads "3" once the broadcaster's profile answer is handled, before the
            // bullet is used.
            TestApi.waitFor(() -> prefs().getString("vipType1", "").equals("3"));
            live.findViewById(R.id.ivChat).performClick();
            live.findViewById(R.id.ivVIPBullet).performClick();
            ((EditText) live.findViewById(R.id.messageEditText)).setText("Hello from a knight");
            live.findViewById(R.id.sendButton).performClick();
            RecyclerView messages = live.findViewById(R.id.messageRecyclerView);
            TestApi.waitFor(() -> count(messages) == 2);
            // The sent message carries bullet "1" and viptype "3", its row shows the star, and the
            // server lowers Kabir's bullet count to "0".
            Map<String, Object> sent = chat(room()).get(1);
            assertEquals("Hello from a knight", sent.get("text"));
            assertEquals("1", sent.get("bullet"));
            assertEquals("3", sent.get("viptype"));
            assertEquals(View.VISIBLE, row(messages, 1).findViewById(R.id.starImageView1).getVisibility());
            TestApi.waitFor(() -> kabir.optString("numberofVIPBullets").equals("0"));
        } finally {
            kabir.put("vipType", "0").put("vipPackageStatus", "NA").put("numberofVIPBullets", "0");
        }
    }

    // 3. A broadcaster without VIP bullets: the bullet asks to recharge (VIP page).
    @Test
    public void vipBulletWithoutBulletsAsksToRecharge() throws Exception {
        // Kabir has no bullets here, so sending with the VIP bullet opens "Not Enough Diamond";
        // its positive button opens CheckMyVipActivity, and the chat still holds only the warning.
        LiveActivity live = goLive("multiguest");
        TestApi.waitFor(() -> prefs().contains("vipType1"));
        live.findViewById(R.id.ivChat).performClick();
        live.findViewById(R.id.ivVIPBullet).performClick();
        ((EditText) live.findViewById(R.id.messageEditText)).setText("Look at me");
        live.findViewById(R.id.sendButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not Enough Diamond", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(CheckMyVipActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, chat(room()).size());
    }

    // 4. The viewer strip and count follow InsertBroad_Viewers/<usersId>; a tap shows the viewer's card.
    @Test
    public void viewerStripCountsActiveViewersAndATapShowsTheCard() throws Exception {
        LiveActivity live = goLive("multiguest");
        // Viewer 2 is active ("1") and viewer 3 is not ("0"), so the strip and the count show one
        // viewer.
        MemoryTree.set("InsertBroad_Viewers/4/2", viewer("2", "1"));
        MemoryTree.set("InsertBroad_Viewers/4/3", viewer("3", "0"));
        RecyclerView strip = live.findViewById(R.id.recyclerviewViewer);
        TestApi.waitFor(() -> count(strip) == 1);
        assertEquals("1", text(live.getWindow().getDecorView(), R.id.userViewCountTxt));

        // The tap stores the viewer's id in gest_id and false in fromAudiance before the card
        // opens.
        tap(strip, 0);
        assertEquals("2", prefs().getString("gest_id", ""));
        assertFalse(prefs().getBoolean("fromAudiance", true));
        BottomSheetBroadcasterFragmentProfile card = sheet(live, BottomSheetBroadcasterFragmentProfile.class);
        TestApi.waitFor(() -> text(card.getView(), R.id.tvbroadcasterNm).equals("Ravi"));
        // Follow and following swap visibility once each answer comes back.
        card.getView().findViewById(R.id.layfollow).performClick();
        TestApi.waitFor(() -> card.getView().findViewById(R.id.layfollowing).getVisibility() == View.VISIBLE);
        card.getView().findViewById(R.id.layfollowing).performClick();
        TestApi.waitFor(() -> card.getView().findViewById(R.id.layfollow).getVisibility() == View.VISIBLE);

        // Setting isActive to "0" on viewer 2 empties the strip and sets the count to "0".
        MemoryTree.set("InsertBroad_Viewers/4/2/isActive", "0");
        TestApi.waitFor(() -> count(strip) == 0);
        assertEquals("0", text(live.getWindow().getDecorView(), R.id.userViewCountTxt));
    }

    private static Map<String, String> viewer(String viewersId, String isActive) {
        // A viewer node as written under InsertBroad_Viewers/4/<viewersId>, naming broadcaster 4
        // and an empty profile image.
        Map<String, String> v = new HashMap<>();
        v.put("broadCasterId", "4");
        v.put("viewersId", viewersId);
        v.put("profileImg", "");
        v.put("isActive", isActive);
        return v;
    }

    // 4. The own profile sheet and the viewers list sheet (a row opens the viewer's card).
    @Test
    public void ownProfileSheetAndViewersListSheet() throws Exception {
        LiveActivity live = goLive("multiguest");
        // The own profile sheet shows Kabir, 50 beans and the male icon, and is dismissed before
        // the viewers sheet opens.
        live.findViewById(R.id.layoutBroadcastprofile).performClick();
        BroadcasterProfileFragment own = sheet(live, BroadcasterProfileFragment.class);
        TestApi.waitFor(() -> text(own.getView(), R.id.profileNm).equals("Kabir"));
        assertEquals("50", text(own.getView(), R.id.tvBeansValues));
        assertEquals(View.VISIBLE, own.getView().findViewById(R.id.ivmale1).getVisibility());
        own.dismiss();

        // Ravi's package is set ON so he goes to the VIP list and Meera to the plain one, two
        // viewers in all; the saved status is put back in finally.
        JSONObject ravi = TestApi.row("users", "usersId", "2");
        String status = ravi.getString("vipPackageStatus");
        ravi.put("vipPackageStatus", "ON");
        try {
            live.findViewById(R.id.img_verticalprof).performClick();
            BottomSheetVerticalViewersFragment viewers = sheet(live, BottomSheetVerticalViewersFragment.class);
            RecyclerView list = viewers.getView().findViewById(R.id.recyclerviewVerticalViewer);
            RecyclerView vip = viewers.getView().findViewById(R.id.rvVipviewers);
            TestApi.waitFor(() -> count(list) == 1 && count(vip) == 1);
            assertEquals("2", text(viewers.getView(), R.id.tvViewersCountMain));
            assertEquals("Ravi", text(row(vip, 0), R.id.viewerNm));
            assertEquals("Meera", text(row(list, 0), R.id.viewerNm));
            assertEquals("LV.3", text(row(list, 0), R.id.level));
            tap(list, 0);
            assertEquals("3", prefs().getString("gest_id", ""));
            BottomSheetBroadcasterFragmentProfile card = sheet(live, BottomSheetBroadcasterFragmentProfile.class);
            TestApi.waitFor(() -> text(card.getView(), R.id.tvbroadcasterNm).equals("Meera"));
        } finally {
            ravi.put("vipPackageStatus", status);
        }
    }

    // 4. Sheets dismissed before their details arrive drop them: the own profile, a viewer's card.
    @Test
    public void sheetsDismissedBeforeTheirDetailsArriveDropThem() throws Exception {
        LiveActivity live = goLive("multiguest");
        // The flag is set up before the click, and the sheet is dismissed right after it, before
        // the details it asked for are handled.
        AtomicBoolean own = TestApi.handledBy(BroadcasterProfileFragment.class);
        live.findViewById(R.id.layoutBroadcastprofile).performClick();
        TestApi.dismissAtOnce(live, BroadcasterProfileFragment.class);
        TestApi.freshPicasso();
        TestApi.waitFor(own::get);

        MemoryTree.set("InsertBroad_Viewers/4/2", viewer("2", "1"));
        RecyclerView strip = live.findViewById(R.id.recyclerviewViewer);
        TestApi.waitFor(() -> count(strip) == 1);
        AtomicBoolean card = TestApi.handledBy(BottomSheetBroadcasterFragmentProfile.class);
        // touch(), not tap(), so nothing queued by the touch runs before the card is dismissed.
        touch(strip, 0);
        TestApi.dismissAtOnce(live, BottomSheetBroadcasterFragmentProfile.class);
        TestApi.freshPicasso();
        TestApi.waitFor(card::get);
    }

    // 4. Join requests: Accept and Reject answer through updatecalldetails and UserRequestAccess.
    @Test
    public void joinRequestsAcceptAndReject() throws Exception {
        LiveActivity live = goLive("multiguest");
        try {
            live.findViewById(R.id.iv_joinRequestList).performClick();
            BottomSheetRequesttoJoinFragment requests = sheet(live, BottomSheetRequesttoJoinFragment.class);
            RecyclerView list = requests.getView().findViewById(R.id.rvRequesttoJoinList);
            TestApi.waitFor(() -> count(list) == 2);
            // Two pending requests, with their count shown in parentheses.
            assertEquals("(2)", text(requests.getView(), R.id.tvwaiting_user_count));
            assertEquals("Ravi", text(row(list, 0), R.id.tvUserNm));

            // Accepting the first request writes UserRequestAccess/2 with status "1", rejecting
            // the second writes UserRequestAccess/3 with status "2", and the callrequests rows
            // become Accepted and Rejected.
            row(list, 0).findViewById(R.id.laylist).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestApi.waitFor(() -> MemoryTree.get("UserRequestAccess/2") != null);
            assertEquals(access("2", "1"), MemoryTree.get("UserRequestAccess/2"));

            row(list, 1).findViewById(R.id.laylist).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            TestApi.waitFor(() -> MemoryTree.get("UserRequestAccess/3") != null);
            assertEquals(access("3", "2"), MemoryTree.get("UserRequestAccess/3"));

            assertEquals("Accepted", request("2").getString("status"));
            assertEquals("Rejected", request("3").getString("status"));
        } finally {
            // Both rows go back to Pending so the next test finds two pending requests.
            request("2").put("status", "Pending");
            request("3").put("status", "Pending");
        }
    }

    // 4. A followed requester stays followed when its row is bound again.
    @Test
    public void aFollowedJoinRequestRowStaysFollowedWhenBoundAgain() throws Exception {
        LiveActivity live = goLive("multiguest");
        try {
            live.findViewById(R.id.iv_joinRequestList).performClick();
            BottomSheetRequesttoJoinFragment requests = sheet(live, BottomSheetRequesttoJoinFragment.class);
            RecyclerView list = requests.getView().findViewById(R.id.rvRequesttoJoinList);
            TestApi.waitFor(() -> count(list) == 2);
            // Tapping follow on row 0 shows the followed icon, and after notifyDataSetChanged
            // rebinds the row the icon must still be visible.
            row(list, 0).findViewById(R.id.ivunfollowed).performClick();
            TestApi.waitFor(() -> row(list, 0).findViewById(R.id.ivfollowed).getVisibility() == View.VISIBLE);
            list.getAdapter().notifyDataSetChanged();
            assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ivfollowed).getVisibility());
        } finally {
            // The follow from user 4 to user 2 is removed so later tests start unfollowed.
            ApiStandIn.rowsOf("follows").removeIf(row -> row.optString("usersId").equals("4") && row.optString("followUsersId").equals("2"));
        }
    }

    private static JSONObject request(String requestId) throws Exception {
        // Finds the callrequests row with usersId "4" and the given requestId; null when none
        // matches.
        for (JSONObject request : ApiStandIn.rowsOf("callrequests")) {
            if (request.getString("usersId").equals("4") && request.getString("requestId").equals(requestId)) return request;
        }
        return null;
    }

    private static Map<String, Object> access(String usersId, String status) {
        // The node expected under UserRequestAccess/<usersId>, with requestId set to the
        // broadcaster, "4".
        Map<String, Object> m = new HashMap<>();
        m.put("usersId", usersId);
        m.put("requestId", "4");
        m.put("status", status);
        return m;
    }

    // 4. The PK sheet lists the friends.
    @Test
    public void pkSheetListsFriends() throws Exception {
        LiveActivity live = goLive("multiguest");
        // The PK match button shows the friend list, which holds one friend, Asha.
        live.findViewById(R.id.ivPk_type_Select).performClick();
        BottomSheetPKFragment pk = sheet(live, BottomSheetPKFragment.class);
        pk.getView().findViewById(R.id.iv_Pk_Match).performClick();
        assertEquals(View.VISIBLE, pk.getView().findViewById(R.id.lytFriendList).getVisibility());
        RecyclerView friends = pk.getView().findViewById(R.id.rvFriendlist);
        TestApi.waitFor(() -> count(friends) == 1);
        assertEquals("Asha", text(row(friends, 0), R.id.tvFriendNm));
    }

    // 5. LiveActivity1 opens and floats its hearts: one more each second, each springing up and cleared when done.
    @Test
    public void liveActivity1FloatsHearts() throws Exception {
        ShadowChoreographer.setPaused(true); // animation frames only as the clock moves
        LiveActivity1 live = Robolectric.buildActivity(LiveActivity1.class).setup().get();
        ViewGroup decor = (ViewGroup) live.getWindow().getDecorView();
        // The last child of the decor view is the overlay the hearts are added to, and one heart
        // is there as soon as setup ends.
        ViewGroup overlay = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(1, overlay.getChildCount());
        View heart = overlay.getChildAt(0);
        assertTrue(heart instanceof ImageView);
        // A second later a second heart has been added and the first has scaled past half size;
        // 2.5 s after that the first has been removed from its parent.
        advance(1000);
        assertEquals(2, overlay.getChildCount());
        assertTrue(heart.getScaleX() > 0.5f);
        advance(2500);
        assertEquals(null, heart.getParent());
    }

    // 5. A swipe restarts LiveActivity1's hearts instead of adding a second stream; closing the room stops them.
    @Test
    public void liveActivity1SwipeKeepsOneStreamAndCloseStopsIt() throws Exception {
        ShadowChoreographer.setPaused(true);
        ActivityController<LiveActivity1> controller = Robolectric.buildActivity(LiveActivity1.class).setup();
        LiveActivity1 live = controller.get();
        ViewGroup decor = (ViewGroup) live.getWindow().getDecorView();
        ViewGroup overlay = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        // The swipe restarts the hearts: two children right after it and three a second later, one
        // more per second, as with a single stream.
        swipeLeft(live.findViewById(R.id.hidden_panelMainLayout));
        assertEquals(2, overlay.getChildCount());
        advance(1000);
        assertEquals(3, overlay.getChildCount());
        // After pause, stop and destroy, no toast is shown over the next three seconds.
        controller.pause().stop().destroy();
        int toasts = ShadowToast.shownToastCount();
        advance(3000);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    private static void advance(int millis) {
        // Moves the clock in 100 ms steps so frames and delayed posts run in order; other amounts
        // round up, so advance(150) idles twice, 200 ms in all.
        for (int i = 0; i < millis; i += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
