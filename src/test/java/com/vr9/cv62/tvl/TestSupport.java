/*
 * Helpers shared by the UI tests. startApp runs the splash screen and builds MainActivity from the
 * Intent the splash started. openFromHome starts the app, taps a home button and builds the
 * activity that tap started. grant and refuseLastRequest settle runtime permissions through the
 * shadow application and the shadow activity. startApp, openFromHome and refuseLastRequest run the
 * main looper after building or answering, so posted work is done before the caller asserts.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.vr9.cv62.tvl.base.BaseFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Drives the app the way a person does: from the launcher, through the home tab's buttons. */
public final class TestSupport {
    private TestSupport() {
    }

    public static MainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must both start MainActivity and finish itself.
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a home-tab button and opens the screen it starts. */
    public static <T extends Activity> ActivityController<T> openFromHome(int buttonId, Class<T> type) {
        MainActivity main = startApp();
        // Reset so that a last-tap time left over from the app start or from an earlier test
        // cannot hold back this tap.
        BaseFragment.lastClickTime = 0;
        main.findViewById(buttonId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Checks that the button started the expected screen before building it, so a wrong
        // navigation fails here rather than as a class cast later.
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Grants apply to the whole application, so tests call this before the tap that would ask for
     * the permission.
     */
    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The user refuses the permission the activity asked for last. */
    public static void refuseLastRequest(Activity activity) {
        // getLastRequestedPermission gives null when the activity has asked for nothing, so
        // calling this without a pending request fails at the next line.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission is denied, however many were asked for.
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // Calls the activity's result callback directly with the request's own code and
        // permissions, as the system would after the dialog, so the activity's matching on the
        // request code still holds.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
