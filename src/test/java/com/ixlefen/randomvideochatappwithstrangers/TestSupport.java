/*
 * Shared test helpers: a loop that idles the main looper until a condition holds, and a way to
 * answer a pending permission request with chosen results.
 */
package com.ixlefen.randomvideochatappwithstrangers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

/** Waits for answers that come back through the backend, the chat stand-in or the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void waitUntil(BooleanSupplier condition) {
        // Polls every 10 ms for up to 10 s of wall time. The looper is idled before each check so
        // posted work runs first, and the condition gets one last check after the deadline before
        // the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Answers the activity's pending permission request as the system's permission screen does. */
    public static void answerPermissions(Activity activity, int... results) {
        ShadowActivity shadow = shadowOf(activity);
        // Takes the intent the activity last started for a result, so each request can be answered
        // only once.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        // Results line up with the requested permission names by index, where 0 grants and -1
        // denies.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                        shadow.getLastRequestedPermission().requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }
}
