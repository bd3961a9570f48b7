/*
 * Robolectric tests that drive the two audience live-room activities the way a viewer would. Each
 * test signs a user in through the shared prefs and an anonymous Firebase user, opens a room with
 * the extras a live tile sends, then taps views. It checks the result in three places: the views,
 * the in-memory Firebase tree (MemoryTree), and the HTTP endpoints read through ask, details and
 * watching. Time moves only when frame, oneSecond, await or idleFor advance the main looper's
 * clock. Tests that change server rows or live status put them back in finally blocks.
 */
package com.zenvelio.livestream1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.client.Firebase;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MemoryTree;
import com.zenvelio.activities.AudianceLiveActivity;
import com.zenvelio.activities.AudianceLiveActivity1;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Fragment.BaggageFragment1;
import com.zenvelio.livestream1.Fragment.BottomSheetVerticalViewersFragmentPlayer;
import com.zenvelio.livestream1.Fragment.BottomSheetVideoFragment;
import com.zenvelio.livestream1.Fragment.BottomSheetViewerFragmentProfile;
import com.zenvelio.livestream1.Fragment.GiftFragment;
import com.zenvelio.livestream1.Fragment.Teacher;
import com.zenvelio.livestream1.Fragment.ToolsFragment;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.ModelClass.FriendlyMessage;
import com.zenvelio.livestream1.ModelClass.InsertBroad_Viewers;
import com.zenvelio.livestream1.ModelClass.User;
import com.zenvelio.standin.ApiStandIn;
import com.zenvelio.ui.VideoGridContainer;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Runs under Robolectric, so activities, views, the main looper, toasts and dialogs are simulated
 * inside the JVM and their shadows can be queried.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    /**
     * Role constants compared with engine().getClientRole(): AUDIENCE while the viewer only
     * watches, BROADCASTER once an accepted join request makes it publish.
     */
    private static final int AUDIENCE = IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE;
    private static final int BROADCASTER = IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER;

    @BeforeClass
    public static void api() throws Exception {
        // Called once, before the first test of the class, because every test below depends on the
        // endpoints under URLCollection.url and on the stream list being reachable.
        TestApi.start();
    }

    /** Each test starts on an empty Firebase tree, and the rooms' listeners and nodes do not outlive it. */
    @Before
    @After
    public void forgetFirebase() {
        // The method carries both @Before and @After, and JUnit runs @After even after a failed
        // test, so the tree is also emptied after a test that stops partway.
        MemoryTree.reset();
    }

    /** The rooms float a reaction each second without end: frames (layout, animations) only as the clock moves. */
    @Before
    public void framesFollowTheClock() {
        // While paused, frame callbacks run only when the looper clock is moved, so the endless
        // reaction animation advances only as far as a test lets it and each test stays finite.
        ShadowChoreographer.setPaused(true);
    }

    // ---------------------------------------------------------------- helpers

    private static SharedPreferences prefs() {
        // The private prefs file that both the rooms and these tests read and write: Live_User_ID,
        // vipType, follow, host_id1, usersId and loginstatus all live here.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
    }

    /** A signed-in user as SignIn leaves it: the prefs and a Firebase user with its users/<uid10> node. */
    private static void signedIn(String usersId, String token, String name) {
        // The pref side of the sign-in, keyed by the users id and its token, is handled by
        // TestApi.
        TestApi.signedIn(usersId, token);
        // The Firebase side comes second, so a room that reads the current Firebase user finds
        // one.
        firebaseUser(name);
    }

    private static void firebaseUser(String name) {
        // The key is the first ten characters of the uid; a uid shorter than ten characters would
        // make substring throw StringIndexOutOfBoundsException.
        FirebaseUser user = FirebaseAuth.getInstance().signInAnonymously().getResult().getUser();
        // A User holding the given name and empty strings for its six other fields.
        FirebaseDatabase.getInstance().getReference().child("users").child(user.getUid().substring(0, 10))
                .setValue(new User(name, "", "", "", "", "", ""));
    }

    /** Opens a host's room as a live tile does: prefs Live_User_ID, then the room with its extras. */
    private static <T extends Activity> T room(Class<T> type, String hostId, String roomId) {
        // get() returns the activity after setup and the frame that opened runs.
        return opened(type, hostId, roomId).get();
    }

    private static <T extends Activity> ActivityController<T> opened(Class<T> type, String hostId, String roomId) {
        // commit writes the pref synchronously, so Live_User_ID is in place before buildActivity
        // creates the room and reads it.
        prefs().edit().putString("Live_User_ID", hostId).commit();
        // The same extras the tile test expects on the intent the home screen starts (roomId, tag,
        // role 2), except that the tag here is "multiguest" rather than "teacher".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("roomId", roomId)
                .putExtra("Live_tagname", "multiguest").putExtra("key_client_role", 2);
        // setup() runs create, start, postCreate, resume and makes the activity visible, so the
        // room is fully resumed before the first frame.
        ActivityController<T> room = Robolectric.buildActivity(type, intent).setup();
        // One frame lets posted work and the first layout pass run before the caller reads any
        // view.
        frame();
        // The controller is returned rather than the activity so that callers can drive pause,
        // stop and destroy themselves, as the closed-room tests do.
        return room;
    }

    /**
     * The two room activities that the per-room loops run in turn; failures report the class's
     * simple name.
     */
    private static final List<Class<? extends FragmentActivity>> ROOMS = Arrays.asList(AudianceLiveActivity.class, AudianceLiveActivity1.class);

    /** A chat message as the rooms push it. */
    private static void say(String roomId, String text, String name, String usersId) {
        // push() makes a new child key for each call, so two messages with the same text become
        // two separate entries under <roomId>/userChat.
        FirebaseDatabase.getInstance().getReference().child(roomId).child("userChat").push()
                .setValue(new FriendlyMessage(text, name, "", "", "", "", usersId, "", ""));
    }

    /** A viewer's node as a room writes it on entry. */
    private static void viewer(String hostId, String usersId) {
        // Written at the same InsertBroad_Viewers/<hostId>/<usersId> path whose isActive value the
        // entry tests read with MemoryTree.get.
        FirebaseDatabase.getInstance().getReference().child("InsertBroad_Viewers").child(hostId).child(usersId)
                .setValue(new InsertBroad_Viewers(hostId, usersId, "", "1"));
    }

    private static RtcEngine engine() {
        // The engine is held by the MyController singleton, so its recorded channel, role and
        // canvases are read here rather than from the activity.
        return MyController.getInstance().rtcEngine();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException when the id is not a TextView, and NullPointerException when
        // the id is absent from the activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        // Looks up the id inside one row or sheet view rather than in the whole window.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean shown(View view, int id) {
        // Only VISIBLE counts; both INVISIBLE and GONE read as not shown.
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean shown(Activity activity, int id) {
        // Searches from the decor view, so views outside the content view are found as well.
        return shown(activity.getWindow().getDecorView(), id);
    }

    /** One frame of the clock: a layout pass, then what waited for it. */
    private static void frame() {
        // Every task due within the next 20 ms runs, including frame callbacks scheduled on the
        // paused Choreographer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** TestApi.waitFor, a frame at a time. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each poll first advances 20 ms and then reads the condition, so delayed work the room
        // posts can run while the test waits; how long polling lasts is decided by
        // TestApi.waitFor.
        TestApi.waitFor(() -> {
            frame();
            return condition.getAsBoolean();
        });
    }

    /** Lets the room's one-second poll of the stream server's list run. */
    private static void oneSecond() {
        // Every task due within the next second runs, which covers one tick of each one-second
        // loop and all the frames in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // start, or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only the class name is returned; a test that needs the extras reads the intent directly,
        // as the tile test does.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static <T extends Fragment> T sheet(FragmentActivity activity, Class<T> type) {
        // A frame first, so a sheet just shown by a click has its fragment transaction committed
        // before the search.
        frame();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the requested type; null when there is none, and
            // callers then dereference it directly.
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measured and laid out at a fixed 720 by 1200 pixels so the adapter binds rows into
        // children; rows that fall below 1200 pixels are not bound and cannot be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list;
    }

    /** A tap on a row, as RecyclerItemClickListener reads it. */
    private static void tap(RecyclerView list, View row) {
        touch(list, row);
        frame();
    }

    /** The touches of a tap, with nothing run after them. */
    private static void touch(RecyclerView list, View row) {
        long now = SystemClock.uptimeMillis();
        // Targets the row's centre in list coordinates: a row 720 pixels wide with top 100 and
        // height 80 is tapped at x 360, y 140.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // DOWN, then UP 50 ms later at the same point and with the same downTime, which a gesture
        // detector reads as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps a viewer's row in the room's viewers sheet; the card it opens is shown at once, its details still on the way. */
    private static View card(AudianceLiveActivity room, String name) throws Exception {
        // Opens the viewers sheet; its list is then searched for the row.
        room.findViewById(R.id.img_verticalprofPlayer).performClick();
        RecyclerView list = sheet(room, BottomSheetVerticalViewersFragmentPlayer.class).getView().findViewById(R.id.recyclerviewVerticalViewer);
        await(() -> rowWithText(list, R.id.viewerNm, name) != null);
        // A touch without a frame, so the profile sheet is returned before its details request can
        // answer.
        touch(list, rowWithText(list, R.id.viewerNm, name));
        // Commits the card's show transaction at once without moving the clock, so no network
        // answer has been delivered to the card yet.
        room.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomSheetViewerFragmentProfile) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static View rowWithText(RecyclerView list, int id, String value) {
        // Laid out again on every call, so rows added since the last layout are bound before the
        // search.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // An exact, case-sensitive match on the text of the given id in each bound row.
            if (text(list.getChildAt(i), id).equals(value)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The messages of a room's chat (<roomId>/userChat). */
    private static List<Map<String, Object>> chat(String roomId) {
        List<Map<String, Object>> messages = new ArrayList<>();
        // Each child of the userChat node is one message; its own children map supplies the
        // message's fields.
        for (Object message : MemoryTree.children(MemoryTree.get(roomId + "/userChat")).values()) {
            messages.add(MemoryTree.children(message));
        }
        return messages;
    }

    private static Map<String, Object> message(String roomId, String text) {
        for (Map<String, Object> message : chat(roomId)) {
            // Returns the first message with that text, or null when there is none; the
            // blocked-viewer test relies on the null.
            if (text.equals(message.get("text"))) {
                return message;
            }
        }
        return null;
    }

    /** What the stand-in answers a form POST to one of the app's endpoints. */
    private static JSONObject ask(String endpoint, String body) {
        try {
            // The endpoint name is appended to URLCollection.url; setDoOutput makes the connection
            // send a POST.
            HttpURLConnection connection = (HttpURLConnection) new URL(URLCollection.url + endpoint).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                // The body is form-style key=value pairs joined by &, written as UTF-8.
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                // The whole reply is parsed as a single JSON object.
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any failure, including a non-2xx status (getInputStream throws) or a reply that is
            // not JSON, becomes an AssertionError that names the endpoint.
            throw new AssertionError(endpoint, e);
        }
    }

    private static JSONObject details(String usersId) {
        // optJSONObject yields null when the reply has no details object, and callers then fail on
        // getInt or getString.
        return ask("viewersdetails", "usersId=" + usersId).optJSONObject("details");
    }

    /** Whether a user is among a host's current viewers (getviewersdetails). */
    private static boolean watching(String hostId, String usersId) {
        JSONObject viewers = ask("getviewersdetails", "hostId=" + hostId + "&status=true");
        // Both lists are scanned; if a list is missing, optJSONArray returns null and
        // rows.length() throws.
        for (String list : new String[]{"nonvipusersdetails", "vipusersdetails"}) {
            JSONArray rows = viewers.optJSONArray(list);
            for (int i = 0; i < rows.length(); i++) {
                // Matches on the guestId field of each row.
                if (rows.optJSONObject(i).optString("guestId").equals(usersId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The stream server's broadcast list. */
    private static JSONArray streams() throws Exception {
        // The base URL comes from a system property, so the test fails early with a malformed URL
        // when that property is unset.
        URL url = new URL(System.getProperty("zenvelio.stream.url") + "broadcast/getList/0/50");
        try (InputStream in = url.openStream()) {
            // The reply is a JSON array of broadcasts; each entry carries a streamId and an
            // rtmpViewerCount.
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The rooms of the stream server's broadcast list. */
    private static List<String> broadcasts() throws Exception {
        JSONArray list = streams();
        List<String> rooms = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            // Each streamId is a room id that setLives passes to liveusersstatusupdate.
            rooms.add(list.getJSONObject(i).getString("streamId"));
        }
        return rooms;
    }

    private static void setLives(List<String> rooms, String status) throws Exception {
        for (String room : rooms) {
            // The reply is ignored; the ended-live tests pass "InActive" to end every live and
            // "Active" in finally to restore it.
            ask("liveusersstatusupdate", "roomId=" + room + "&status=" + status);
        }
    }

    /** What the broadcaster's join-request row does on Accept or Reject (CustomRequistToJoinAdapter). */
    private static void answerJoin(String hostId, String viewerId, String status, String flag) throws Exception {
        // The server row is updated first and must answer status "1", with the host as usersId and
        // the viewer as requestId.
        assertEquals("1", ask("updatecalldetails", "usersId=" + hostId + "&requestId=" + viewerId + "&status=" + status).getString("status"));
        Map<String, String> request = new HashMap<>();
        request.put("usersId", viewerId);
        request.put("requestId", hostId);
        request.put("status", flag);
        // The Firebase node swaps those roles: usersId is the viewer and requestId the host. For
        // example, a flag "1" written under UserRequestAccess/4 concerns viewer 4 only.
        new Firebase(URLCollection.firebase_url + "UserRequestAccess").child(viewerId).setValue(request);
    }

    /** Becomes true once the app has handled the answer of its next request to the endpoint. */
    private static AtomicBoolean handled(String endpoint) {
        AtomicBoolean handled = new AtomicBoolean();
        // The listener is added to the shared queue and never removed in this code; it flips on
        // any finished request whose URL ends with "/" plus the endpoint, so "usersdetails" does
        // not match a URL ending in "/viewersdetails".
        MyController.getInstance().getRequestQueue().addRequestFinishedListener(request -> {
            if (request.getUrl().endsWith("/" + endpoint)) {
                handled.set(true);
            }
        });
        // Callers create the flag before the action that sends the request, so an early answer is
        // still caught.
        return handled;
    }

    /** Selects a tab of the gift panel and returns the view of the fragment it shows. */
    private static <T extends Fragment> View tab(FragmentActivity room, int position, Class<T> type) {
        ((TabLayout) room.findViewById(R.id.tabs)).getTabAt(position).select();
        // The frame commits the fragment transaction that the tab selection started.
        frame();
        Fragment shown = room.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Whatever fragment sits in frame_container must be the expected type.
        assertTrue(type.isInstance(shown));
        // The view can be null; one baggage test expects exactly that of the third tab.
        return shown.getView();
    }

    /** Opens the gift panel and waits for the tab's list (or its empty note). */
    private static RecyclerView giftTab(FragmentActivity room, int position, Class<? extends Fragment> type) throws Exception {
        View tab = tab(room, position, type);
        RecyclerView gifts = tab.findViewById(R.id.rvGift);
        // Waits until the list has at least one item or its empty note is visible, so an empty tab
        // also ends the wait.
        await(() -> HomeTest.count(gifts) > 0 || shown(tab, R.id.tvNoGift));
        return gifts;
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void aLiveTileOpensTheHostsRoomAndAGuestSignsInFirst() throws Exception {
        Dashboard_Activity home = HomeTest.home();
        // The Teacher fragment is added to the home screen asynchronously, so the test waits for
        // it before reading its list.
        await(() -> HomeTest.fragment(HomeTest.homeFragment(home), Teacher.class) != null);
        Teacher teacher = HomeTest.fragment(HomeTest.homeFragment(home), Teacher.class);
        RecyclerView tiles = teacher.getView().findViewById(R.id.recyclerview);
        await(() -> HomeTest.count(tiles) == 1);
        // A tap before signing in opens SignIn instead of the room.
        laidOut(tiles).getChildAt(0).performClick();
        assertEquals(SignIn.class.getName(), nextStarted(home));

        // After signing in through the prefs alone, the same tile opens the host's room.
        TestApi.signedIn("4", "token-kabir");
        tiles.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AudianceLiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("room-asha", intent.getStringExtra("roomId"));
        assertEquals("teacher", intent.getStringExtra("Live_tagname"));
        assertEquals(2, intent.getIntExtra("key_client_role", 0));
        // The tile also stores the host's id, "1", as Live_User_ID.
        assertEquals("1", prefs().getString("Live_User_ID", ""));
    }

    @Test
    public void theRoomJoinsAsAudienceShowsTheHostAndRegistersTheViewer() throws Exception {
        signedIn("4", "token-kabir", "Kabir");
        AudianceLiveActivity room = room(AudianceLiveActivity.class, "2", "room-ravi");
        // Joining is checked on the singleton engine: the channel equals roomId and the role is
        // audience.
        assertEquals("room-ravi", engine().getChannelName());
        assertEquals(AUDIENCE, engine().getClientRole());
        await(() -> text(room, R.id.liveUserName).equals("Ravi"));
        // The beans shown equal the host's beansReceived from the server.
        assertEquals(details("2").getString("beansReceived"), text(room, R.id.tvTotalBeans));

        // Calls the engine callback directly with uid 77, 640 by 480 and elapsed 0, as if a remote
        // frame had just decoded; the grid then holds one tile with a remote canvas for uid 77.
        room.onFirstRemoteVideoDecoded(77, 640, 480, 0);
        frame();
        assertEquals(1, ((VideoGridContainer) room.findViewById(R.id.live_video_grid_layout)).getChildCount());
        assertNotNull(engine().getRemoteVideoCanvas(77));

        // The room has marked this viewer active under the host's node.
        assertEquals("1", MemoryTree.get("InsertBroad_Viewers/2/4/isActive"));
        await(() -> HomeTest.count(room.findViewById(R.id.recyclerviewViewer11)) == 1);
        assertTrue(watching("2", "4"));
        JSONArray streams = streams();
        // The count shown after one poll is the rtmpViewerCount of the last entry in the stream
        // list.
        String count = streams.getJSONObject(streams.length() - 1).getString("rtmpViewerCount");
        oneSecond();
        await(() -> text(room, R.id.userViewCountTxt).equals(count));

        // The reactions layer is taken to be the decor view's last child.
        ViewGroup reactions = (ViewGroup) ((ViewGroup) room.getWindow().getDecorView())
                .getChildAt(((ViewGroup) room.getWindow().getDecorView()).getChildCount() - 1);
        int floated = reactions.getChildCount();
        assertTrue(floated > 0);
        // One more second of clock must add at least one more floating reaction.
        oneSecond();
        assertTrue(reactions.getChildCount() > floated);
    }

    @Test
    public void anEndedLiveShowsVideoEndedWithFollowAndBack() throws Exception {
        signedIn("3", "token-meera", "Meera");
        AudianceLiveActivity room = room(AudianceLiveActivity.class, "1", "room-asha");
        List<String> lives = broadcasts();
        // Ending every live makes the room's next poll find this room no longer live; finally
        // restores "Active" so later tests still see lives.
        setLives(lives, "InActive");
        try {
            oneSecond();
            await(() -> shown(room, R.id.txtVideoEnded));
            assertEquals(View.GONE, room.findViewById(R.id.hidden_panelMainLayout).getVisibility());
            await(() -> text(room, R.id.tvUserName).equals("Asha"));
            // On the ended screen the room also removes the viewer from the server's list, which
            // can land after the screen shows.
            await(() -> !watching("1", "3"));

            int fans = details("1").getInt("followers");
            room.findViewById(R.id.tvFollow).performClick();
            await(() -> shown(room, R.id.tvUnFollow));
            // Follow raises the server's follower count by exactly one, and unfollow brings it
            // back.
            assertEquals(fans + 1, details("1").getInt("followers"));
            room.findViewById(R.id.tvUnFollow).performClick();
            await(() -> shown(room, R.id.tvFollow));
            assertEquals(fans, details("1").getInt("followers"));

            room.findViewById(R.id.tvBack).performClick();
            assertEquals(Dashboard_Activity.class.getName(), nextStarted(room));
        } finally {
            setLives(lives, "Active");
        }
    }

    @Test
    public void aSignedInViewerChatsAndSendsAVipBullet() throws Exception {
        signedIn("5", "token-tara", "Tara");
        AudianceLiveActivity room = room(AudianceLiveActivity.class, "6", "room-dev");
        // Waits until the room has stored the viewer's vipType, "2", because the VIP bullet
        // carries it.
        await(() -> prefs().getString("vipType", "").equals("2"));
        room.findViewById(R.id.ivChat).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.LinChatInputBar).getVisibility());

        EditText message = room.findViewById(R.id.messageEditText);
        message.setText("Hello Dev");
        room.findViewById(R.id.sendButton).performClick();
        // The VIP bullet is turned on only between the two sends, so the first message has bullet
        // "" and the second has bullet "1".
        room.findViewById(R.id.ivVIPBullet).performClick();
        message.setText("A VIP hello");
        room.findViewById(R.id.sendButton).performClick();
        await(() -> message("room-dev", "A VIP hello") != null);

        assertEquals("", message("room-dev", "Hello Dev").get("bullet"));
        assertEquals("1", message("room-dev", "A VIP hello").get("bullet"));
        assertEquals("2", message("room-dev", "A VIP hello").get("viptype"));
        // The server's VIP bullet count for user 5 reaches "1" after the single bullet.
        await(() -> details("5").optString("numberofVIPBullets").equals("1"));
        RecyclerView list = room.findViewById(R.id.messageRecyclerView);
        await(() -> rowWithText(list, R.id.messageTextView, "A VIP hello") != null);
        assertNotNull(rowWithText(list, R.id.messageTextView, "Hello Dev"));
    }

    @Test
    public void aSignedOutViewerWhoTapsChatIsSentToSignIn() throws Exception {
        firebaseUser("Ravi");
        // A Firebase user exists, but the prefs mark the viewer as logged out with a usersId of
        // "2".
        prefs().edit().putString("usersId", "2").putBoolean("loginstatus", false).commit();
        AudianceLiveActivity room = room(AudianceLiveActivity.class, "6", "room-dev");
        room.findViewById(R.id.ivChat).performClick();
        assertEquals(SignIn.class.getName(), nextStarted(room));
        // The tap leads to SignIn and the chat input bar stays hidden.
        assertEquals(View.GONE, room.findViewById(R.id.LinChatInputBar).getVisibility());
    }

    @Test
    public void aBlockedViewerGetsTheBlockMessageAndCannotChat() throws Exception {
        signedIn("4", "token-kabir", "Kabir");
        AudianceLiveActivity room = room(AudianceLiveActivity.class, "6", "room-dev");
        // The blocked state arrives asynchronously, so chat is tapped again on each poll until the
        // block toast appears.
        await(() -> {
            room.findViewById(R.id.ivChat).performClick();
            return "You are blocked in this live".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(View.GONE, room.findViewById(R.id.LinChatInputBar).getVisibility());
        ((EditText) room.findViewById(R.id.messageEditText)).setText("Let me in");
        // Even with text typed, sending writes nothing under room-dev/userChat.
        room.findViewById(R.id.sendButton).performClick();
        frame();
        assertEquals(null, message("room-dev", "Let me in"));
    }

    @Test
    public void aGiftFromTheWalletIsPaidShownInChatAndAnimated() throws Exception {
        signedIn("5", "token-tara", "Tara");
        // Both balances are read before the room opens, so the checks below compare against the
        // values before the gift.
        int beans = details("6").getInt("beansReceived");
        int wallet = details("5").getInt("wallet");
        AudianceLiveActivity room = room(AudianceLiveActivity.class, "6", "room-dev");
        // Created before the click, so the balance request the gift panel sends is caught.
        AtomicBoolean balance = handled("usersdetails");
        room.findViewById(R.id.ivGift).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.linGift).getVisibility());
        // Waits for the wallet answer before choosing a gift, so the send button works from the
        // loaded balance.
        await(balance::get);
        RecyclerView gifts = giftTab(room, 0, GiftFragment.class);
        View rose = rowWithText(gifts, R.id.tvGiftName, "Rose");
        rose.performClick();
        assertTrue(room.findViewById(R.id.sendDiamonds).isEnabled());

        room.findViewById(R.id.sendDiamonds).performClick();
        await(() -> room.findViewById(R.id.linGiftAnim).getVisibility() == View.VISIBLE);
        // The gift is posted to chat as a message whose text is the sendDiamond string and which
        // carries the gift's image.
        Map<String, Object> sent = message("room-dev", room.getString(R.string.sendDiamond));
        assertEquals("http://images.example/gifts/rose.png", sent.get("imageUrl"));
        // Rose costs 10: a wallet of 100 becomes 90 and the host's beans go from 500 to 510.
        assertEquals(wallet - 10, details("5").getInt("wallet"));
        assertEquals(beans + 10, details("6").getInt("beansReceived"));
    }

    @Test
    public void aGiftFromTheBaggageLeavesTheWalletAndEmptiesTheBaggage() throws Exception {
        signedIn("5", "token-tara", "Tara");
        int beans = details("6").getInt("beansReceived");
        int wallet = details("5").getInt("wallet");
        AudianceLiveActivity room = room(AudianceLiveActivity.class, "6", "room-dev");
        room.findViewById(R.id.ivGift).performClick();
        // Tab 1 is the baggage list, whose row "Crown x1" stands for a single crown.
        RecyclerView baggage = giftTab(room, 1, BaggageFragment1.class);
        rowWithText(baggage, R.id.tvGiftName, "Crown x1").performClick();

        room.findViewById(R.id.sendDiamonds).performClick();
        View tab = room.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        // After the send, the baggage tab shows its empty note, because its only crown has been
        // given.
        await(() -> shown(tab, R.id.tvNoGift));
        assertEquals(View.VISIBLE, room.findViewById(R.id.linGiftAnim).getVisibility());
        assertEquals("http://images.example/gifts/crown.png", message("room-dev", room.getString(R.string.sendDiamond)).get("imageUrl"));
        // A baggage gift leaves the wallet unchanged but still credits the host with 300 beans.
        assertEquals(wallet, details("5").getInt("wallet"));
        assertEquals(beans + 300, details("6").getInt("beansReceived"));
        assertEquals(null, tab(room, 2, ToolsFragment.class));
    }

    @Test
    public void goingBackToTheGiftTabShowsTheGiftsAgain() throws Exception {
        signedIn("5", "token-tara", "Tara");
        AudianceLiveActivity room = room(AudianceLiveActivity.class, "6", "room-dev");
        room.findViewById(R.id.ivGift).performClick();
        // The tab switch goes to baggage and back to gifts, so the gift list must be built again
        // and show Rose.
        giftTab(room, 1, BaggageFragment1.class);
        assertTrue(rowWithText(giftTab(room, 0, GiftFragment.class), R.id.tvGiftName, "Rose") != null);
    }

    @Test
    public void notEnoughDiamondsOffersTheWallet() throws Exception {
        signedIn("2", "token-ravi", "Ravi");
        AudianceLiveActivity room = room(AudianceLiveActivity.class, "6", "room-dev");
        room.findViewById(R.id.ivGift).performClick();
        RecyclerView gifts = giftTab(room, 0, GiftFragment.class);
        rowWithText(gifts, R.id.tvGiftName, "Rose").performClick();
        room.findViewById(R.id.sendDiamonds).performClick();

        // User 2's wallet is "0", so the send opens a recharge alert instead of paying.
        AlertDialog recharge = ShadowAlertDialog.getLatestAlertDialog();
        recharge.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frame();
        assertEquals(WalletActivity.class.getName(), nextStarted(room));
        // Choosing the positive button opens WalletActivity and leaves the wallet at "0".
        assertEquals("0", details("2").getString("wallet"));
    }

    @Test
    public void theHostsSheetFollowsAndUnfollowsTheHost() throws Exception {
        signedIn("3", "token-meera", "Meera");
        AudianceLiveActivity room = room(AudianceLiveActivity.class, "2", "room-ravi");
        room.findViewById(R.id.layoutFollowers).performClick();
        View card = sheet(room, BottomSheetVideoFragment.class).getView();
        await(() -> text(card, R.id.tvbroadcasterNm).equals("Ravi"));
        // Reads the follower count shown on the host sheet, so the later checks compare shown
        // values.
        int fans = Integer.parseInt(text(card, R.id.tvFansValueB));

        card.findViewById(R.id.btnfollow).performClick();
        await(() -> shown(card, R.id.layfollowing) && text(card, R.id.tvFansValueB).equals(String.valueOf(fans + 1)));
        card.findViewById(R.id.btnfollowing).performClick();
        // Unfollowing goes through a confirmation alert whose tvUnfollow view does the unfollow.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvUnfollow).performClick();
        await(() -> shown(card, R.id.layfollow) && text(card, R.id.tvFansValueB).equals(String.valueOf(fans)));
    }

    @Test
    public void theViewersSheetOpensAViewersCardToFollowAndItsProfile() throws Exception {
        signedIn("3", "token-meera", "Meera");
        // Puts user 4 on host 2's viewer list on the server first; finally takes that entry out
        // again.
        ask("insertviewersdetails", "hostId=2&guestId=4&status=true");
        try {
            AudianceLiveActivity room = room(AudianceLiveActivity.class, "2", "room-ravi");
            room.findViewById(R.id.img_verticalprofPlayer).performClick();
            View viewers = sheet(room, BottomSheetVerticalViewersFragmentPlayer.class).getView();
            RecyclerView list = viewers.findViewById(R.id.recyclerviewVerticalViewer);
            await(() -> rowWithText(list, R.id.viewerNm, "Kabir") != null);
            assertNotNull(rowWithText(list, R.id.viewerNm, "Meera"));
            int all = HomeTest.count(list) + HomeTest.count(viewers.findViewById(R.id.rvVipviewers));
            // The count heading the sheet equals the items in the regular list plus the items in
            // the VIP list.
            assertEquals(String.valueOf(all), text(viewers, R.id.tvViewersCountMainPlayer));
            tap(list, rowWithText(list, R.id.viewerNm, "Kabir"));
            // The tapped viewer's id, "4", is stored in host_id1.
            assertEquals("4", prefs().getString("host_id1", ""));

            View card = sheet(room, BottomSheetViewerFragmentProfile.class).getView();
            await(() -> text(card, R.id.tvbroadcasterNm).equals("Kabir"));
            int fans = details("4").getInt("followers");
            card.findViewById(R.id.layfollow).performClick();
            await(() -> shown(card, R.id.layfollowing) && text(card, R.id.tvFansValueB).equals(String.valueOf(fans + 1)));
            card.findViewById(R.id.layfollowing).performClick();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvUnfollow).performClick();
            await(() -> shown(card, R.id.layfollow) && text(card, R.id.tvFansValueB).equals(String.valueOf(fans)));

            card.findViewById(R.id.profile_imagebroadcaster).performClick();
            // Tapping the card's photo opens ViewerPlayerProfileActivity.
            assertEquals(ViewerPlayerProfileActivity.class.getName(), nextStarted(room));
        } finally {
            ask("insertviewersdetails", "hostId=2&guestId=4&status=false");
        }
    }

    @Test
    public void followingTappedBeforeTheCardsDetailsArriveAsksToUnfollow() throws Exception {
        signedIn("3", "token-meera", "Meera");
        AudianceLiveActivity room = room(AudianceLiveActivity.class, "2", "room-ravi");
        // The follow pref is set to true before the card opens.
        prefs().edit().putBoolean("follow", true).commit();
        View card = card(room, "Meera");
        // The card is returned before its details arrive, yet the following layout already shows,
        // and tapping it still opens the unfollow alert.
        assertTrue(shown(card, R.id.layfollowing));
        card.findViewById(R.id.layfollowing).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void sheetsDismissedBeforeTheirDetailsArriveDropThem() throws Exception {
        signedIn("3", "token-meera", "Meera");
        AudianceLiveActivity room = room(AudianceLiveActivity.class, "2", "room-ravi");
        // The flag from TestApi.handledBy turns true once the given sheet class has handled its
        // answer.
        AtomicBoolean host = TestApi.handledBy(BottomSheetVideoFragment.class);
        room.findViewById(R.id.layoutFollowers).performClick();
        TestApi.dismissAtOnce(room, BottomSheetVideoFragment.class);
        TestApi.freshPicasso();
        // The test only has to reach this point without an exception while an answer arrives for a
        // sheet that is already dismissed.
        await(host::get);

        AtomicBoolean viewer = TestApi.handledBy(BottomSheetViewerFragmentProfile.class);
        // The same check for the viewer's card, opened before its details arrive.
        card(room, "Meera");
        TestApi.dismissAtOnce(room, BottomSheetViewerFragmentProfile.class);
        TestApi.freshPicasso();
        await(viewer::get);
    }

    @Test
    public void anAcceptedJoinRequestStartsPublishing() throws Exception {
        signedIn("5", "token-tara", "Tara");
        AudianceLiveActivity room = room(AudianceLiveActivity.class, "6", "room-dev");
        room.findViewById(R.id.tvJoinRequest).performClick();
        await(() -> "Request sent".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray requests = ask("getconfcallrequestdetails", "usersId=6").getJSONArray("confcalldetails");
        // The server's newest join request for host 6 comes from viewer 5.
        assertEquals("5", requests.getJSONObject(requests.length() - 1).getString("requestId"));

        // The host accepts with flag "1", after which the viewer's engine becomes a broadcaster
        // with a local canvas and one tile in the grid.
        answerJoin("6", "5", "Accepted", "1");
        await(() -> engine().getClientRole() == BROADCASTER);
        assertNotNull(engine().getLocalVideoCanvas());
        assertEquals(1, ((VideoGridContainer) room.findViewById(R.id.live_video_grid_layout)).getChildCount());
    }

    @Test
    public void aRejectedJoinRequestOrAnotherViewersAcceptStartsNothing() throws Exception {
        signedIn("2", "token-ravi", "Ravi");
        AudianceLiveActivity room = room(AudianceLiveActivity.class, "6", "room-dev");
        room.findViewById(R.id.tvJoinRequest).performClick();
        await(() -> "Request sent".equals(ShadowToast.getTextOfLatestToast()));

        // A rejection, flag "2", addressed to this viewer.
        answerJoin("6", "2", "Rejected", "2");
        // A request from viewer 4 is created first, so that its accept has a server row to update.
        ask("insertcalldetails", "usersId=6&requestId=4");
        // Accepts with flags "0" and then "1" are written under UserRequestAccess/4, not under
        // this viewer's node /2.
        answerJoin("6", "4", "Accepted", "0");
        answerJoin("6", "4", "Accepted", "1");
        frame();
        // None of these answers makes this viewer publish: the role stays audience and the grid
        // stays empty.
        assertEquals(AUDIENCE, engine().getClientRole());
        assertEquals(0, ((VideoGridContainer) room.findViewById(R.id.live_video_grid_layout)).getChildCount());
    }

    @Test
    public void backTwiceLeavesTheRoomForHome() throws Exception {
        signedIn("1", "token-asha", "Asha");
        AudianceLiveActivity room = room(AudianceLiveActivity.class, "2", "room-ravi");
        // Waits until the server lists user 1 as a viewer, so the later check that it is gone is
        // meaningful.
        await(() -> watching("2", "1"));
        room.onBackPressed();
        // A single back press does not finish the room; only the second one does.
        assertFalse(room.isFinishing());
        room.onBackPressed();
        await(room::isFinishing);
        // Leaving marks the viewer node isActive "0", drops the viewer from the server, and opens
        // Dashboard_Activity.
        assertEquals("0", MemoryTree.get("InsertBroad_Viewers/2/1/isActive"));
        assertFalse(watching("2", "1"));
        assertEquals(Dashboard_Activity.class.getName(), nextStarted(room));
    }

    @Test
    public void theSecondRoomOpensOnTheSameExtrasAndItsJobsRun() throws Exception {
        signedIn("4", "token-kabir", "Kabir");
        // The second room is opened with the same extras and has to join, name the host and
        // register the viewer just as the first room does.
        AudianceLiveActivity1 room = room(AudianceLiveActivity1.class, "3", "room-meera");
        assertEquals("room-meera", engine().getChannelName());
        assertEquals(AUDIENCE, engine().getClientRole());
        await(() -> text(room, R.id.liveUserName).equals("Meera"));
        assertEquals("1", MemoryTree.get("InsertBroad_Viewers/3/4/isActive"));
        assertTrue(watching("3", "4"));

        List<String> lives = broadcasts();
        setLives(lives, "InActive");
        try {
            oneSecond();
            await(() -> shown(room, R.id.txtVideoEnded));
            room.findViewById(R.id.tvBack).performClick();
            assertEquals(Dashboard_Activity.class.getName(), nextStarted(room));
        } finally {
            setLives(lives, "Active");
        }
    }

    @Test
    public void theSecondRoomsVipBulletCarriesTheViewersVipType() throws Exception {
        signedIn("5", "token-tara", "Tara");
        // The server's bullet count is saved first, so finally can put it back on user 5's row.
        String bullets = details("5").getString("numberofVIPBullets");
        try {
            AudianceLiveActivity1 room = room(AudianceLiveActivity1.class, "6", "room-dev");
            await(() -> prefs().getString("vipType", "").equals("2"));
            room.findViewById(R.id.ivVIPBullet).performClick();
            ((EditText) room.findViewById(R.id.messageEditText)).setText("A VIP hello");
            room.findViewById(R.id.sendButton).performClick();
            await(() -> message("room-dev", "A VIP hello") != null);
            assertEquals("2", message("room-dev", "A VIP hello").get("viptype"));
        } finally {
            TestApi.row("users", "usersId", "5").put("numberofVIPBullets", bullets);
        }
    }

    @Test
    public void theSecondRoomsGiftsCarryTheirOwnImageAndId() throws Exception {
        signedIn("5", "token-tara", "Tara");
        // A baggage row for user 5 with giftId "2" and a count of 1 is added before the room loads
        // its baggage.
        ApiStandIn.rowsOf("baggage").add(new JSONObject().put("usersId", "5").put("giftId", "2").put("count", 1));
        AudianceLiveActivity1 room = room(AudianceLiveActivity1.class, "6", "room-dev");
        AtomicBoolean balance = handled("usersdetails");
        room.findViewById(R.id.ivGift).performClick();
        await(balance::get);
        rowWithText(giftTab(room, 0, GiftFragment.class), R.id.tvGiftName, "Rose").performClick();
        room.findViewById(R.id.sendDiamonds).performClick();
        await(() -> message("room-dev", room.getString(R.string.sendDiamond)) != null);
        List<JSONObject> gifts = ApiStandIn.rowsOf("gifts");
        // The newest gift row the server stored records giftId "1" for Rose.
        assertEquals("1", gifts.get(gifts.size() - 1).getString("giftId"));

        room.findViewById(R.id.ivGift).performClick();
        rowWithText(giftTab(room, 1, BaggageFragment1.class), R.id.tvGiftName, "Crown x1").performClick();
        // The chat size is taken before the baggage send, so the next message sits at that index.
        int messages = chat("room-dev").size();
        room.findViewById(R.id.sendDiamonds).performClick();
        await(() -> chat("room-dev").size() == messages + 1);
        // That single new message carries the crown's image, not the image of the earlier Rose.
        assertEquals("http://images.example/gifts/crown.png", chat("room-dev").get(messages).get("imageUrl"));
    }

    @Test
    public void closedRoomsLeaveNoLoopRunning() {
        signedIn("4", "token-kabir", "Kabir");
        for (Class<? extends FragmentActivity> type : ROOMS) {
            // Each room is opened and then run through pause, stop and destroy at once.
            opened(type, "3", "room-meera").pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // After 10 seconds of clock, the check holds only if no task is scheduled later than
            // the current clock, so a loop that keeps reposting itself fails it.
            assertTrue(type.getSimpleName(), shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis());
        }
    }

    @Test
    public void closedRoomsStopListeningToTheDatabase() {
        signedIn("4", "token-kabir", "Kabir");
        for (Class<? extends FragmentActivity> type : ROOMS) {
            ActivityController<? extends FragmentActivity> room = opened(type, "3", "room-meera");
            // The viewers list and its adapter are kept from before destroy, so a later change of
            // adapter would show up.
            RecyclerView viewers = room.get().findViewById(R.id.recyclerviewViewer11);
            room.pause().stop().destroy();
            RecyclerView.Adapter<?> shown = viewers.getAdapter();
            int messages = chat("room-meera").size();
            // A new Firebase user node, a viewer node and an accept for user 4 from host 3 are
            // written after destroy; a listener still registered would react to each of them.
            firebaseUser("Kabir S");
            viewer("3", "5");
            Map<String, String> accepted = new HashMap<>();
            accepted.put("usersId", "4");
            accepted.put("requestId", "3");
            accepted.put("status", "1");
            new Firebase(URLCollection.firebase_url + "UserRequestAccess").child("4").setValue(accepted);
            frame();
            // No new chat message is written, the same adapter object stays in place and the role
            // stays audience.
            assertEquals(type.getSimpleName(), messages, chat("room-meera").size());
            assertTrue(type.getSimpleName(), shown == viewers.getAdapter());
            assertEquals(type.getSimpleName(), AUDIENCE, engine().getClientRole());
        }
    }

    @Test
    public void swipingThePanelAgainKeepsOneReactionLoop() {
        signedIn("4", "token-kabir", "Kabir");
        AudianceLiveActivity room = room(AudianceLiveActivity.class, "2", "room-ravi");
        View panel = room.findViewById(R.id.hidden_panelMainLayout);
        for (int swipe = 0; swipe < 2; swipe++) {
            long now = SystemClock.uptimeMillis();
            // Each swipe moves 500 pixels left, from x 600 to 100 at y 400, over 40 ms.
            panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 600, 400, 0));
            panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 350, 400, 0));
            panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100, 400, 0));
        }
        ViewGroup decor = (ViewGroup) room.getWindow().getDecorView();
        ViewGroup reactions = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        int[] floated = {0};
        // Counts only the children added to the reactions layer after the swipes.
        reactions.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                floated[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // In 1500 ms, one reaction loop running at one per second adds exactly one child; two
        // loops would add two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, floated[0]);
    }

    @Test
    public void theSecondRoomCountsEachViewerOnce() {
        signedIn("4", "token-kabir", "Kabir");
        AudianceLiveActivity1 room = room(AudianceLiveActivity1.class, "3", "room-meera");
        // User 5's node is written after user 4 has entered, so the host's viewers are user 4 and
        // user 5.
        viewer("3", "5");
        frame();
        // The count shows "2" and the list holds two rows, with neither viewer counted twice.
        assertEquals("2", text(room, R.id.userViewCountTxt));
        assertEquals(2, HomeTest.count(room.findViewById(R.id.recyclerviewViewer11)));
    }

    @Test
    public void aGuestWatchesTheSecondRoomAndSignsInToSendGifts() {
        // No Firebase user and no sign-in prefs for this test.
        FirebaseAuth.getInstance().signOut();
        // The viewer node is written before the room opens.
        viewer("3", "4");
        AudianceLiveActivity1 room = room(AudianceLiveActivity1.class, "3", "room-meera");
        room.findViewById(R.id.ivGift).performClick();
        // Watching works, but a gift tap sends the guest to SignIn, and the viewer node written
        // before entry stays "1".
        assertEquals(SignIn.class.getName(), nextStarted(room));
        assertEquals("1", MemoryTree.get("InsertBroad_Viewers/3/4/isActive"));
    }

    @Test
    public void aGiftTheServerRefusesClosesTheSecondRoomsLoading() throws Exception {
        signedIn("5", "token-tara", "Tara");
        AudianceLiveActivity1 room = room(AudianceLiveActivity1.class, "6", "room-dev");
        AtomicBoolean balance = handled("usersdetails");
        room.findViewById(R.id.ivGift).performClick();
        await(balance::get);
        rowWithText(giftTab(room, 0, GiftFragment.class), R.id.tvGiftName, "Rose").performClick();
        // The server's user row is changed in place: the wallet is set to "0" after Rose is
        // picked, so the server refuses the send; finally restores the wallet.
        JSONObject tara = TestApi.row("users", "usersId", "5");
        String wallet = tara.getString("wallet");
        tara.put("wallet", "0");
        try {
            AtomicBoolean refused = handled("sendgiftuser");
            room.findViewById(R.id.sendDiamonds).performClick();
            await(refused::get);
            // Once the refused answer is handled, the latest dialog is no longer showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            tara.put("wallet", wallet);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aChatRowReusedAfterTheWarningShowsItsSender() throws Exception {
        signedIn("4", "token-kabir", "Kabir");
        for (Class<? extends FragmentActivity> type : ROOMS) {
            // The chat node's name includes the room class, so each room type writes its own chat.
            String chat = "chat-" + type.getSimpleName();
            FragmentActivity room = room(type, "3", chat);
            RecyclerView list = room.findViewById(R.id.messageRecyclerView);
            say(chat, room.getString(R.string.live_chat_warning), "Kabir", "4");
            say(chat, "Hello", "Asha", "1");
            await(() -> rowWithText(list, R.id.messageTextView, "Hello") != null);
            RecyclerView.ViewHolder row = list.getChildViewHolder(rowWithText(list, R.id.messageTextView, room.getString(R.string.live_chat_warning)));
            ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(row, HomeTest.count(list) - 1);
            assertEquals("Hello", text(row.itemView, R.id.messageTextView));
            // The reused row now shows "Hello" and its sender view is visible.
            assertTrue(type.getSimpleName(), shown(row.itemView, R.id.messengerTextView));
        }
    }

    @Test
    public void theSecondRoomsGiftBannerNamesTheSender() throws Exception {
        signedIn("5", "token-tara", "Tara");
        AudianceLiveActivity1 room = room(AudianceLiveActivity1.class, "6", "room-dev");
        // A join message from user 4 makes the room look up that viewer's details; the test waits
        // for that answer before sending.
        AtomicBoolean looked = handled("viewersdetails");
        say("room-dev", room.getString(R.string.joinLive), "Kabir", "4");
        await(looked::get);
        AtomicBoolean balance = handled("usersdetails");
        room.findViewById(R.id.ivGift).performClick();
        await(balance::get);
        rowWithText(giftTab(room, 0, GiftFragment.class), R.id.tvGiftName, "Rose").performClick();
        AtomicBoolean sent = handled("sendgiftuser");
        room.findViewById(R.id.sendDiamonds).performClick();
        await(sent::get);
        // The banner names the sender, user 5, followed by "send", rather than the viewer whose
        // details were looked up last.
        assertEquals("Tara send", text(room, R.id.tvGift));
    }

    @Test
    public void aLaterVipEntryShowsTheBannerAgain() throws Exception {
        signedIn("4", "token-kabir", "Kabir");
        JSONObject tara = TestApi.row("users", "usersId", "5");
        // User 5 is given a VIP profile image so a join from user 5 shows the VIP banner; finally
        // clears it.
        tara.put("vipProfileImage", "http://images.example/vip/tara.png");
        try {
            AudianceLiveActivity1 room = room(AudianceLiveActivity1.class, "6", "room-dev");
            View banner = room.findViewById(R.id.linVIP);
            say("room-dev", room.getString(R.string.joinLive), "Tara", "5");
            await(() -> text(room, R.id.tvVIPComing).equals("Tara is Coming"));
            // Six seconds of clock let the banner hide itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals(View.GONE, banner.getVisibility());
            // A second join from the same user must show the banner again.
            say("room-dev", room.getString(R.string.joinLive), "Tara", "5");
            await(() -> banner.getVisibility() == View.VISIBLE);
        } finally {
            tara.put("vipProfileImage", "");
        }
    }

    @Test
    public void eachPollOfTheStreamListShowsItsCountOnce() throws Exception {
        signedIn("4", "token-kabir", "Kabir");
        // The stream count is read once and used for both rooms.
        int lives = streams().length();
        for (Class<? extends FragmentActivity> type : ROOMS) {
            TextView count = room(type, "3", "room-meera").findViewById(R.id.userViewCountTxt);
            // Five polls and a half-second real wait let earlier answers settle before any text
            // change is counted.
            for (int poll = 0; poll < 5; poll++) {
                oneSecond();
            }
            // A real-time sleep, not clock time, so network answers arriving on other threads are
            // in before the frame.
            Thread.sleep(500);
            frame();
            int[] shown = {0};
            count.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int after) {
                    shown[0]++;
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            oneSecond();
            // A single poll must change the count text exactly twice per broadcast: with 3
            // broadcasts, 6 changes, and any other number fails the assertEquals below.
            await(() -> shown[0] >= 2 * lives);
            Thread.sleep(500);
            frame();
            assertEquals(type.getSimpleName(), 2 * lives, shown[0]);
        }
    }
}
