package com.zenvelio.livestream1;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.standin.ApiStandIn;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** Starts the API stand-in once per run and waits for the app's network answers on the main looper. */
public final class TestApi {

    private TestApi() {
    }

    public static void start() throws Exception {
        // Loads the stub data that every test in the run reads and changes; it is called once per
        // class from @BeforeClass.
        ApiStandIn.start("stubs/api-data.json");
    }

    /** The stand-in's row of a table whose key has the value, or null. */
    public static JSONObject row(String table, String key, String value) {
        for (JSONObject row : ApiStandIn.rowsOf(table)) {
            // The first matching row wins. The value must not be null.
            if (value.equals(row.optString(key))) {
                return row;
            }
        }
        return null;
    }

    /** Puts a user of the stand-in's data in the prefs as SignIn leaves them, for screens that need one. */
    public static void signedIn(String usersId, String authToken) {
        // commit() writes synchronously, so the prefs are in place before the activity built next
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE).edit()
                .putString("usersId", usersId).putString("auth_token", authToken).putBoolean("loginstatus", true).commit();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Gives up after 10 seconds; fail() throws, which ends the loop.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            Thread.sleep(20);
            // Answers posted to the main looper run only when it is idled, so each poll sleeps and
            // then idles.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Becomes true once the app has handled the answer of a request that the class made. */
    public static AtomicBoolean handledBy(Class<?> maker) {
        AtomicBoolean handled = new AtomicBoolean();
        // The listener is added to the shared queue and never removed, so every call adds another
        // one.
        MyController.getInstance().getRequestQueue().addRequestFinishedListener(request -> {
            // Requests declared inside the maker are named "maker$N", so this matches only those
            // requests.
            if (request.getClass().getName().startsWith(maker.getName() + "$")) {
                handled.set(true);
            }
        });
        return handled;
    }

    /** Opens the sheet that the last step showed and dismisses it at once, before any answer can reach it. */
    public static void dismissAtOnce(FragmentActivity activity, Class<? extends DialogFragment> type) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Pending transactions are run first so that the sheet shown by the last step is in
        // getFragments().
        fragments.executePendingTransactions();
        for (Fragment fragment : fragments.getFragments()) {
            if (type.isInstance(fragment)) {
                ((DialogFragment) fragment).dismiss();
            }
        }
        // Completes the dismissals before the caller goes on.
        fragments.executePendingTransactions();
    }

    /** Picasso as in a fresh process: not made yet, so its first with(context) needs a context. */
    public static void freshPicasso() throws Exception {
        // Clears Picasso's private static instance so that the next with(context) builds a new
        // one.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
