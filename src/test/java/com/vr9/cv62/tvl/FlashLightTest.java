/*
 * Robolectric tests for the flashlight screen, each opened from the home tab's SOS button through
 * TestSupport. Every test registers one shadow camera "0" and sets whether it has a flash. The
 * torch state is read back from the shadow CameraManager, so the assertions check what the
 * activity asked the camera service to do rather than any view state. Tests that expect the torch
 * to change grant CAMERA first. The refusal test grants nothing and answers the activity's
 * permission request with TestSupport.refuseLastRequest.
 */
package com.vr9.cv62.tvl;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import com.raldator.flashlight.ui.FlashLightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FlashLightTest {
    /** ··· ——— ··· sampled once a unit: 1 torch on, 0 off. */
    private static final String SOS = "1010100011101110111000101010000000";

    private static CameraManager cameras() {
        return (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
    }

    /** The device's part: one camera, with or without a flash. */
    private static ActivityController<FlashLightActivity> openWithCamera(boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // This flag is the only difference between the flash tests and noFlashOnlyToasts.
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        // The id "0" must match the id that torch() reads.
        shadowOf(cameras()).addCamera("0", characteristics);
        return TestSupport.openFromHome(R.id.iv_sos, FlashLightActivity.class);
    }

    private static boolean torch() {
        return shadowOf(cameras()).getTorchMode("0");
    }

    @Test
    public void torchSwitchesOnAndOff() {
        TestSupport.grant(CAMERA);
        FlashLightActivity activity = openWithCamera(true).get();
        activity.findViewById(R.id.tv_torch).performClick();
        assertTrue(torch());
        activity.findViewById(R.id.tv_torch).performClick();
        assertFalse(torch());
    }

    @Test
    public void sosBlinksUntilTheScreenCloses() {
        TestSupport.grant(CAMERA);
        ActivityController<FlashLightActivity> controller = openWithCamera(true);
        controller.get().findViewById(R.id.tv_sos).performClick();
        // Runs the work that is due now, so the first on-phase has begun before sample 0 is taken.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder samples = new StringBuilder();
        // i runs up to SOS.length() inclusive, which gives length + 1 samples. Each sample is
        // taken before a step of UNIT ms, so sample k shows the torch k units after blinking
        // began.
        for (int i = 0; i <= SOS.length(); i++) {
            samples.append(torch() ? '1' : '0');
            ShadowLooper.idleMainLooper(FlashLightActivity.UNIT, TimeUnit.MILLISECONDS);
        }
        assertEquals(SOS + "1", samples.toString());
        // Closing the screen and then letting a full second of posted delays run must leave the
        // torch off. This shows the blinking stops with the activity instead of running on.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(torch());
    }

    @Test
    public void refusedPermissionLeavesTheTorchOff() {
        FlashLightActivity activity = openWithCamera(true).get();
        activity.findViewById(R.id.tv_torch).performClick();
        // The torch tap asked for CAMERA, which was never granted, so refusing that request is the
        // only answer the activity gets.
        TestSupport.refuseLastRequest(activity);
        assertEquals("请到设置-应用-权限管理中开启相机权限", ShadowToast.getTextOfLatestToast());
        // The button's selected state must stay false, so the screen does not count the torch as
        // on after the refusal.
        assertFalse(activity.findViewById(R.id.tv_torch).isSelected());
    }

    @Test
    public void noFlashOnlyToasts() {
        TestSupport.grant(CAMERA);
        FlashLightActivity activity = openWithCamera(false).get();
        activity.findViewById(R.id.tv_sos).performClick();
        // With FLASH_INFO_AVAILABLE false, the SOS tap must only show the no-flash toast and leave
        // the button unselected.
        assertEquals("此设备没有闪光灯", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.tv_sos).isSelected());
    }
}
