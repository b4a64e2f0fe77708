// Stand-in for the vendor SDK's base activity (no registry serves that SDK): only the members
// this app calls, doing the plain work they name.
package com.raldator.zh.bafenyilib.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

public abstract class BFYBaseActivity extends FragmentActivity {
    public boolean swipeBackEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceUtil.init(getApplicationContext());
        onPrepareCreate();
        setContentView(getBaseLayout());
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    public abstract void onPrepareCreate();

    public abstract int getBaseLayout();

    public abstract void initBaseView(Bundle savedInstanceState);

    public abstract void initAnylayerShow();

    /** Swipe-to-go-back has no gesture here; the flag is only kept. */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** The content root, which the swipe-back gesture would move. */
    public View getSwipeBackLayout() {
        return findViewById(android.R.id.content);
    }

    /** Dark status bar icons over a light screen. */
    public void setBarForBlack() {
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
