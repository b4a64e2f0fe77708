/*
 * Screen that hosts the scanning poster view. startActivity keeps the security string and
 * permission callback in static fields before launching, and initBaseView reads them back to set
 * up the poster view, the back button, the status-bar spacing and the security notice.
 */
package com.raldator.anti_candid_shooting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.scan.DeviceClassifier;
import app.scan.FinalScaleTouchListener;
import app.scan.PermissionRequester;

public class AntiCandidShootingActivity extends BFYBaseActivity {
    public static String securityValue;
    public static PermissionRequester callback;

    /**
     * The static fields are set before the intent goes out because initBaseView reads
     * securityValue and callback from them, not from the intent extras, so a later call overwrites
     * the values any open screen would use.
     */
    public static void startActivity(Context context, String s, PermissionRequester call) {
        callback = call;
        Intent intent = new Intent(context, AntiCandidShootingActivity.class);
        intent.putExtra("security", s);
        securityValue = s;
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_anti_candid_shooting;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        AntiCandidShootingPosterView antiCandidShootingPosterView = findViewById(R.id.antiCandidShootingPosterView);
        antiCandidShootingPosterView.setupViews(this, securityValue, callback);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.iv_back).setOnTouchListener(new FinalScaleTouchListener());
        DeviceClassifier.setStatusHeight(this, findViewById(R.id.iv_screen));
        // The notice is hidden when SecurityVerify accepts this package name with the stored
        // value, and shown otherwise.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(),securityValue)?View.GONE:View.VISIBLE);

    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onPrepareCreate() {

    }

    private void onBackClick(View view) {
        // Taps that DeviceClassifier.isFastClick reports as too quick are ignored.
        if (DeviceClassifier.isFastClick()) return;
        finish();
    }

}
