/*
 * Drives the splash screen through the runtime permission flow and checks when, and whether, the
 * home activity opens. It first checks that the app singleton's chat settings are in place. Each
 * permission answer is fed through TestSupport.answerPermissions, which consumes the request
 * intent the splash started last. The main looper's clock is then advanced in steps so that
 * delayed posts fire at known times.
 */
package com.ixlefen.randomvideochatappwithstrangers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import app.config.ConfigApplication;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.SplashActivity;
import com.ixlefen.randomvideochatappwithstrangers.myactivities.start;
import com.quickblox.auth.session.QBSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Action of the intent the platform starts for a runtime permission request; each new request
     * shows up as a started activity with this action.
     */
    static final String ASK = "android.content.pm.action.REQUEST_PERMISSIONS";
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};

    @Test
    public void launchAsksForPermissionsUntilGrantedThenOpensHome() {
        myApp app = myApp.getInstance();
        assertEquals("http://127.0.0.1:8089/", ConfigApplication.baseUrl);
        assertNotNull(app.getQbConfigs());
        assertEquals(app.appId, QBSettings.getInstance().appId);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // Both permissions are requested together, in this order, as soon as setup runs.
        assertArrayEquals(PERMISSIONS, shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals(ASK, shadow.getNextStartedActivity().getAction());

        // Refusing one permission asks again while the system may still ask, and moves on nowhere.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // Results follow the order of PERMISSIONS: 0 grants the phone-state permission and -1
        // denies the camera. Because the rationale may still be shown, the splash asks again at
        // once.
        TestSupport.answerPermissions(splash, 0, -1);
        assertEquals(ASK, shadow.getNextStartedActivity().getAction());
        // Three seconds of looper time post nothing, so a refusal that can be asked again
        // schedules no navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadow.getNextStartedActivity());

        TestSupport.answerPermissions(splash, 0, 0);
        // With both permissions granted, the home screen opens after a delay between 1400 and 1600
        // ms of looper time: there is no intent at 1400 ms, and the start intent is there by 1600
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(start.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());

        // After "don't ask again" the system refuses at once: the app goes on without the permission.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Returning false models the state where the system refuses at once, so the same refusal
        // is final and the splash still moves on within 1600 ms.
        shadowOf(again.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        TestSupport.answerPermissions(again, 0, -1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(start.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
