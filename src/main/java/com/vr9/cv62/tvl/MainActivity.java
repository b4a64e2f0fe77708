/*
 * Keeps one fragment in fl_container at a time, chosen by the tab ids in TABS. showTab builds a
 * fresh fragment for the tapped tab, marks only that tab selected and swaps the fragment in.
 * initView hands all four tab ids and showTab to addClick, then opens the home tab.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.GeneralFragment;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;
import com.vr9.cv62.tvl.fragment.TableFragment;

/** Hosts the four tabs, switched by the bottom bar. */
@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity {
    public static final int[] TABS = {R.id.tv_tab_home, R.id.tv_tab_ruler, R.id.tv_tab_doc, R.id.tv_tab_setting};

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        addClick(TABS, this::showTab);
        showTab(findViewById(R.id.tv_tab_home));
    }

    public void showTab(View tab) {
        Fragment fragment;
        switch (tab.getId()) {
            case R.id.tv_tab_ruler:
                fragment = new GeneralFragment();
                break;
            case R.id.tv_tab_doc:
                fragment = new TableFragment();
                break;
            case R.id.tv_tab_setting:
                fragment = new SettingFragment();
                break;
            // The home tab, and any id not listed above, falls through to HomeFragment.
            default:
                fragment = new HomeFragment();
                break;
        }
        for (int id : TABS) {
            findViewById(id).setSelected(id == tab.getId());
        }
        // commitNow applies the replacement synchronously, so the new fragment's views can be
        // found as soon as showTab returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitNow();
    }
}
