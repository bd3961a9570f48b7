package com.zenvelio.livestream1;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvelio.standin.ApiStandIn;

import java.util.function.BooleanSupplier;

/** Starts the API stand-in once per run and waits for the app's network answers on the main looper. */
public final class TestApi {

    private TestApi() {
    }

    public static void start() throws Exception {
        ApiStandIn.start("stubs/api-data.json");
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
