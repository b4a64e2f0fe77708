package com.raldator.educationofficialdoc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.modules.officialdoc.support.OfficialDocCallback;
import app.scan.DeviceClassifier;

/**
 * Hosts EducationOfficialDocView full screen, with the screen kept on, and passes it the
 * "security" extra and the static callback.
 */
public class EducationOfficialDocActivity extends BFYBaseActivity {
    public EducationOfficialDocView docView;
    public static OfficialDocCallback callback;//提供给页面回调

    @Override
    public void onPrepareCreate() {

    }

    /**
     * A callback object cannot travel in an Intent, so it is kept in a static field before the
     * activity starts. Each call replaces the previous callback.
     */
    public static void startActivity(Context context, String security, OfficialDocCallback callback) {
        EducationOfficialDocActivity.callback = callback;
        Intent intent = new Intent(context, EducationOfficialDocActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_education_official_doc;
    }

    @Override
    public void initBaseView(Bundle mSavedInstance) {
        DeviceClassifier.setStatusHeight(this, findViewById(R.id.iv_screen));
        setBarForBlack();
        // Keeps the display awake while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        docView = findViewById(R.id.educationOfficialDocView);
        // If the activity is started without startActivity(Context, String, OfficialDocCallback),
        // the extra is null and the callback is whatever was stored last, or null once the screen
        // it was stored for has closed.
        docView.setup(this, getIntent().getStringExtra("security"), callback);
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /** Once the screen is closed for good, the static callback lets go of its caller. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            callback = null;
        }
    }

    @Override
    public void initAnylayerShow() {

    }
}
