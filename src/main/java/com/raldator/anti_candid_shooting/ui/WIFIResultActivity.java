/*
 * Shows the result screen of a scan: it binds its views, reorders the shared ScanState device list
 * by category, and feeds a DeviceAdapter and three count labels. All data is read from ScanState
 * statics. initBaseView must bind the views before initResultList uses them, and the reordered
 * list is written back to ScanState for every later reader.
 */
package com.raldator.anti_candid_shooting.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.scan.BackClickListener;
import app.scan.DeviceAdapter;
import app.scan.DeviceClassifier;
import app.scan.DeviceInfo;
import app.scan.FinalScaleTouchListener;
import app.scan.ResultClickListener;
import app.scan.ScanState;

import app.common.window.WindowHelper;

import java.util.ArrayList;

public class WIFIResultActivity extends BFYBaseActivity   {

    public ImageView screenImage;
    public RecyclerView resultList;
    public TextView safeText;
    public static AntiCandidShootingPosterView posterView;
    public RelativeLayout restartLayout;
    public TextView  noticeText;
    public TextView unknownText;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_wifi_result;
    }

    @Override
    public void onPrepareCreate() {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initBaseView(Bundle mSavedInstance) {

        screenImage = findViewById(R.id.iv_screen);
        noticeText = findViewById(R.id.tv_notice);
        unknownText = findViewById(R.id.tv_un_know);
        safeText = findViewById(R.id.tv_safe);
        resultList = findViewById(R.id.recyclerview);
        restartLayout = findViewById(R.id.rtl_restart);
        setSwipeBackEnable(false);
        // Runs only after every findViewById above, since it writes to resultList and the three
        // text views; called earlier, those fields would still be null.
        initResultList();
        getSwipeBackLayout();
        WindowHelper.applyStyle(getWindow());
    }

    /**
     * Sizes the status spacer, then rebuilds ScanState.deviceList in display order. Only entries
     * whose category is exactly "可疑", "未知" or "安全" are kept, and each is copied with just
     * category, vendor and address. An empty list stays empty.
     */
    public void initResultList() {
        DeviceClassifier.setStatusHeight(this, screenImage);

        // 按 可疑、未知、安全 的顺序重新排列结果
        ArrayList<DeviceInfo> ordered = new ArrayList<>();
        // Example: [安全 A, 可疑 B, 未知 C, 安全 D] becomes [B, C, A, D]. Order within each category is
        // kept.
        if(ScanState.deviceList.size() != 0){
            for (DeviceInfo deviceInfo : ScanState.deviceList) {
                // A DeviceInfo with a null category throws NullPointerException here; one with any
                // other label is dropped by all three loops.
                if(deviceInfo.category.equals("可疑")){
                    DeviceInfo info = new DeviceInfo();
                    info.category = deviceInfo.category;
                    info.vendor = deviceInfo.vendor;
                    info.address = deviceInfo.address;
                    ordered.add(info);
                }
            }

            for (DeviceInfo deviceInfo : ScanState.deviceList) {
                if(deviceInfo.category.equals("未知")){
                    DeviceInfo info = new DeviceInfo();
                    info.category = deviceInfo.category;
                    info.vendor = deviceInfo.vendor;
                    info.address = deviceInfo.address;
                    ordered.add(info);
                }
            }

            for (DeviceInfo deviceInfo : ScanState.deviceList) {
                if(deviceInfo.category.equals("安全")){
                    DeviceInfo info = new DeviceInfo();
                    info.category = deviceInfo.category;
                    info.vendor = deviceInfo.vendor;
                    info.address = deviceInfo.address;
                    ordered.add(info);
                }
            }
        }

        // The shared list is replaced, not edited, so anything that reads ScanState.deviceList
        // from now on sees only the ordered copies.
        ScanState.deviceList = ordered;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);
        DeviceAdapter adapter = new DeviceAdapter(this);
        resultList.setAdapter(adapter);

        // The counters are shown as ScanState holds them and are not recounted from the filtered
        // list. Appending an empty string turns each int into text, e.g. 3 becomes "3".
        noticeText.setText(ScanState.suspiciousCount+"");
        unknownText.setText(ScanState.unknownCount+"");
        safeText.setText(ScanState.safeCount+"");





        //设置点击缩放
        restartLayout.setOnTouchListener(new FinalScaleTouchListener());
        //设置返回点击
        this.findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        //设置重新扫描按钮
        this.findViewById(R.id.rtl_restart).setOnClickListener(new ResultClickListener(this));
        // Logs the size of the reordered list at error level.
        Log.e("asfasfas", ScanState.deviceList.size()+"  " + "as");

    }

    @Override
    public void initAnylayerShow() {

    }
}
