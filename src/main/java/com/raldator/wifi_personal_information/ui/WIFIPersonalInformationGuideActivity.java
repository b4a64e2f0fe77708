/*
 * Offers a check button that works once the static PermissionRequester reports the location
 * permission granted. It reads the connected network's name and looks it up in the latest scan
 * results to classify its encryption. startActivity stores the requester and value in statics
 * before launching, and initBaseView uses both, so the screen must be opened through it. Each
 * outcome is shown as text in tv_result.
 */
package com.raldator.wifi_personal_information.ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldator.anti_candid_shooting.ui.AntiCandidShootingPosterView;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.scan.DeviceClassifier;
import app.scan.PermissionRequester;

/** A guide to what a Wi-Fi network exposes of its users, and a check of the connected network. */
public class WIFIPersonalInformationGuideActivity extends BFYBaseActivity {
    public static String securityValue;
    public static PermissionRequester callback;

    public static void startActivity(Context context, String s, PermissionRequester call) {
        callback = call;
        securityValue = s;
        Intent intent = new Intent(context, WIFIPersonalInformationGuideActivity.class);
        intent.putExtra("security", s);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_wifi_personal_information_guide;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_check).setOnClickListener(view -> callback.requestPermission(this, "local556",
                "位置权限：用于获取WIFI信息！", AntiCandidShootingPosterView.locationPermissions, this::showVerdict));
        DeviceClassifier.setStatusHeight(this, findViewById(R.id.iv_screen));
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), securityValue) ? View.GONE : View.VISIBLE);
    }

    public void showVerdict() {
        TextView result = findViewById(R.id.tv_result);
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off there is no connection info, which gives an empty name and the
        // not-connected message.
        WifiInfo info = wifiManager.isWifiEnabled() ? wifiManager.getConnectionInfo() : null;
        String ssid = info == null ? "" : info.getSSID().replace("\"", "");
        // <unknown ssid> is the placeholder the platform returns when the name is unavailable, and
        // it is treated like no connection.
        if (ssid.isEmpty() || ssid.equals("<unknown ssid>")) {
            result.setText("WIFI未开启或未连接，请连接WIFI后再检测");
            return;
        }
        String capabilities = null;
        // There is no break, so when several access points share the name, the last matching
        // result wins.
        for (ScanResult scanResult : wifiManager.getScanResults()) {
            if (ssid.equals(scanResult.SSID)) {
                capabilities = scanResult.capabilities;
            }
        }
        if (capabilities == null) {
            result.setText("当前网络「" + ssid + "」不在扫描结果中，暂时无法判断加密方式，请稍后再试");
            return;
        }
        // SAE is tested first so that an entry listing both is not taken as WPA2. [RSN-SAE-CCMP]
        // gives WPA3, [WPA2-PSK-CCMP] gives WPA2, and a bare [ESS] matches nothing and counts as
        // open.
        String encryption = capabilities.contains("SAE") ? "WPA3" : capabilities.contains("WPA2") || capabilities.contains("RSN") ? "WPA2"
                : capabilities.contains("WPA") ? "WPA" : capabilities.contains("WEP") ? "WEP" : null;
        if (encryption == null) {
            result.setText("当前网络「" + ssid + "」未加密（开放网络）：同一网络中的任何人都能截获你发送的账号、密码、聊天和浏览记录，请勿在此网络中登录或支付");
        } else {
            result.setText("当前网络「" + ssid + "」已加密（" + encryption + "），他人无法直接截获你发送的内容");
        }
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onPrepareCreate() {

    }
}
