/*
 * Opens MainActivity as soon as its view is initialised, then finishes so that it does not stay in
 * the back stack.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;

import com.vr9.cv62.tvl.base.BaseActivity;

/** The launcher: opens the main screen and closes. */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
