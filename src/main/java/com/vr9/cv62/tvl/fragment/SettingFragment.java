/*
 * Shows the settings screen: it sizes the iv_screen spacer from the status height, then starts
 * settingView with the round launcher icon, a color resource, a fixed text label and the shared
 * SettingsListener.INSTANCE.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.raldator.settings.ui.SettingsView;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import lib.app.core.common.SettingsListener;

@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {

    @BindView(R.id.settingView)
    public SettingsView settingView;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        settingView.init("YOUR_APP_SECRET", R.mipmap.ic_launcher_round, R.color.color_FFECD2_100, "保活文案", SettingsListener.INSTANCE);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }
}
