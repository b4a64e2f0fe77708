/*
 * Shows a ruler screen: it sizes the iv_screen spacer from the status height, then starts
 * rulerView with the host activity, which must be a BFYBaseActivity for the cast to succeed.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.raldator.ruler.ui.RulerView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

@SuppressLint("NonConstantResourceId")
public class GeneralFragment extends BaseFragment {

    @BindView(R.id.rulerView)
    public RulerView rulerView;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        rulerView.init((BFYBaseActivity) requireActivity(), "YOUR_APP_SECRET");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_general;
    }
}
