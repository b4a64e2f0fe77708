/*
 * Drives the camera flash in two modes, a steady torch and a repeating SOS pattern, each behind a
 * camera-permission request made through the static PermissionRequester. withFlash asks for the
 * permission, then findFlash picks the first camera reporting a flash and stores cameraManager and
 * cameraId, which flash needs. The flag-setting paths and the SOS start are reached only after a
 * successful findFlash. The two modes exclude each other: turning the torch on stops SOS, and
 * starting SOS turns the torch off; onDestroy switches off whichever mode is active.
 */
package com.raldator.flashlight.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.scan.DeviceClassifier;
import app.scan.PermissionRequester;

/** A torch switch and an SOS signal (··· ——— ···, repeating) on the camera's flash. */
public class FlashLightActivity extends BFYBaseActivity {
    /**
     * Both statics are set by startActivity before launching and are read later by initBaseView
     * and withFlash, so the screen has to be opened through that method.
     */
    public static String securityValue;
    public static PermissionRequester callback;
    /** One Morse unit in ms. */
    public static final long UNIT = 200;
    /** SOS as alternating on/off lengths in units: dots 1, dashes 3, 1 inside a letter, 3 between letters, 7 before repeating. */
    public static final int[] SOS = {1, 1, 1, 1, 1, 3, 3, 1, 3, 1, 3, 3, 1, 1, 1, 1, 1, 7};
    public CameraManager cameraManager;
    public String cameraId;
    public boolean torchOn;
    public boolean sosOn;
    public int sosStep;
    public View torchButton;
    public View sosButton;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Even steps switch the flash on and odd steps switch it off, each held for SOS[step] units,
     * so one full cycle is 34 units, 6800 ms. Because the 18-entry array has an even length, the
     * on/off parity carries over when sosStep wraps.
     */
    public final Runnable sosTick = new Runnable() {
        @Override
        public void run() {
            flash(sosStep % 2 == 0);
            // The next tick is queued before the step advances, so the delay is the length of the
            // phase that just started.
            handler.postDelayed(this, SOS[sosStep] * UNIT);
            sosStep = (sosStep + 1) % SOS.length;
        }
    };

    public static void startActivity(Context context, String s, PermissionRequester call) {
        callback = call;
        securityValue = s;
        Intent intent = new Intent(context, FlashLightActivity.class);
        intent.putExtra("security", s);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_flash_light;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        torchButton = findViewById(R.id.tv_torch);
        sosButton = findViewById(R.id.tv_sos);
        torchButton.setOnClickListener(view -> {
            if (torchOn) {
                switchTorch(false);
            } else {
                // SOS is stopped first so that its pending tick cannot toggle the flash after the
                // torch comes on.
                withFlash(() -> {
                    stopSos();
                    switchTorch(true);
                });
            }
        });
        sosButton.setOnClickListener(view -> {
            if (sosOn) {
                stopSos();
            } else {
                withFlash(this::startSos);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        DeviceClassifier.setStatusHeight(this, findViewById(R.id.iv_screen));
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), securityValue) ? View.GONE : View.VISIBLE);
    }

    /** Runs the action once the camera permission is granted and a camera with a flash is found. */
    public void withFlash(Runnable action) {
        callback.requestPermission(this, "flash555", "相机权限：用于打开闪光灯",
                new String[]{Manifest.permission.CAMERA}, () -> {
                    if (findFlash()) {
                        action.run();
                    } else {
                        Toast.makeText(this, "此设备没有闪光灯", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public boolean findFlash() {
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                // Boolean.TRUE.equals also treats a missing, null characteristic as no flash.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraId = id;
                    return true;
                }
            }
        } catch (CameraAccessException e) {
            // On an access error the search ends with false, and withFlash reports that there is
            // no flash.
            Log.e("FlashLight", "findFlash: " + e);
        }
        return false;
    }

    public void switchTorch(boolean on) {
        torchOn = on;
        torchButton.setSelected(on);
        flash(on);
    }

    public void flash(boolean on) {
        try {
            cameraManager.setTorchMode(cameraId, on);
        } catch (CameraAccessException e) {
            Log.e("FlashLight", "flash: " + e);
        }
    }

    public void startSos() {
        // Clears the torch state and its button before the pattern takes over the flash.
        switchTorch(false);
        sosOn = true;
        sosButton.setSelected(true);
        sosStep = 0;
        // Posting without a delay runs step 0, the first dot, at once.
        handler.post(sosTick);
    }

    public void stopSos() {
        if (sosOn) {
            sosOn = false;
            sosButton.setSelected(false);
            handler.removeCallbacks(sosTick);
            // Turns the flash off in case SOS stopped during an on phase.
            flash(false);
        }
    }

    @Override
    protected void onDestroy() {
        stopSos();
        if (torchOn) {
            switchTorch(false);
        }
        super.onDestroy();
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onPrepareCreate() {

    }
}
