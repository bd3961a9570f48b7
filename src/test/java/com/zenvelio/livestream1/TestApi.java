package com.zenvelio.livestream1;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenvelio.standin.ApiStandIn;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts the API stand-in once per run and waits for the app's network answers on the main looper. */
public final class TestApi {

    private TestApi() {
    }

    public static void start() throws Exception {
        ApiStandIn.start("stubs/api-data.json");
    }

    /** The stand-in's row of a table whose key has the value, or null. */
    public static JSONObject row(String table, String key, String value) {
        for (JSONObject row : ApiStandIn.rowsOf(table)) {
            if (value.equals(row.optString(key))) {
                return row;
            }
        }
        return null;
    }

    /** Puts a user of the stand-in's data in the prefs as SignIn leaves them, for screens that need one. */
    public static void signedIn(String usersId, String authToken) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE).edit()
                .putString("usersId", usersId).putString("auth_token", authToken).putBoolean("loginstatus", true).commit();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
