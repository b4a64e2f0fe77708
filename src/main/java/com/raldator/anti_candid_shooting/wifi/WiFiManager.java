/*
 * Turns system WiFi broadcasts into numbered messages on one static handler.
 * WiFiNetworkBroadcastReceiver reads each intent's action and extras, logs the state, and posts
 * code 0 (enabled), 1 (disabled), 3 (scan results), 4 (supplicant state name), 5 (connected SSID)
 * or 6 (disconnected or inactive SSID) to handler. WifiStateHandler receives those codes on its
 * looper's thread. Both nested types are static, so the receiver needs no WiFiManager instance,
 * and every receiver posts to the same handler.
 */
package com.raldator.anti_candid_shooting.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import app.scan.WifiHolder;

/**
 * WiFi管理
 */
public class WiFiManager extends WifiHolder {
    public static WiFiManager instance;
    //WIFI状态消息处理器
    public static WifiStateHandler handler = new WifiStateHandler();


    public WiFiManager(Context context) {
        super(context);
    }

    public static class WifiStateHandler extends  Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The codes match those posted by WiFiNetworkBroadcastReceiver; code 2 is never
            // posted, and each case ends at break.
            switch (msg.what) {
                case 0: //WIFI已打开
                    break;
                case 1: //WIFI已关闭
                    break;
                case 3: //扫描完成
                    break;
                case 4: //当前链接状态
                    break;
                case 5: //连接成功
                    break;
                case 6: //连接失败
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * WIFI状态改变广播接收器
     */
    public static class WiFiNetworkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fetched from the application context so the service is not tied to the context the
            // broadcast arrived with; only the supplicant and scan branches use it.
            WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String action = intent.getAction();
            // Switching on a String throws NullPointerException if the intent has no action;
            // actions not listed fall through with nothing done.
            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION://wifi 开关状态广播
                    // WIFI_STATE_UNKNOWN is the fallback when the extra is missing, which lands in
                    // the unknown branch. Only the settled states, enabled and disabled, post a
                    // message; the transitional ones just log.
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_DISABLED:
                            Log.i("WiFiManager", "onReceive: WIFI 已关闭");
                            handler.sendEmptyMessage(1);
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            Log.i("WiFiManager", "onReceive: 正在打开 WIFI...");
                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            Log.i("WiFiManager", "onReceive: 正在关闭 WIFI...");
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            Log.i("WiFiManager", "onReceive: WIFI 已打开");
                            handler.sendEmptyMessage(0);
                            break;
                        case WifiManager.WIFI_STATE_UNKNOWN:
                        default:
                            Log.i("WiFiManager", "onReceive: WIFI 状态未知!");
                            break;
                    }
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    // A missing WifiInfo ends the whole receive, and a present one only logs when
                    // the supplicant state is COMPLETED; this branch posts no message.
                    WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                    if (wifiInfo == null) {
                        return;
                    }
                    if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                        //网络连接成功
                        Log.i("WiFiManager", "onReceive: 网络连接成功 ssid = " + wifiInfo.getSSID());
                    }
                    break;
                case WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION:
                    // Defaults to false if the extra is absent; the value is only logged.
                    boolean isConnected = intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false);
                    Log.i("WiFiManager", "onReceive: SUPPLICANT_CONNECTION_CHANGE_ACTION  isConnected = " + isConnected);
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    //获取SupplicantState状态
                    SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                    Message message = Message.obtain();
                    // Code 4 is posted before the switch for every state, carrying the enum name,
                    // e.g. "COMPLETED", as a String.
                    message.what = 4;
                    message.obj = state.toString();
                    handler.sendMessage(message);
                    switch (state) {
                        case UNINITIALIZED://未初始化
                            Log.i("WiFiManager", "onReceive: UNINITIALIZED: // 未初始化");
                            break;
                        case SCANNING:
                            Log.i("WiFiManager", "onReceive: SCANNING 正在扫描");
                            break;
                        case ASSOCIATING:
                            Log.i("WiFiManager", "onReceive: ASSOCIATING: // 正在关联");
                            break;
                        case AUTHENTICATING:
                            Log.i("WiFiManager", "onReceive: AUTHENTICATING: // 正在验证");
                            break;
                        case ASSOCIATED:
                            Log.i("WiFiManager", "onReceive: ASSOCIATED: // 已经关联");
                            break;
                        case FOUR_WAY_HANDSHAKE:
                            Log.i("WiFiManager", "onReceive: FOUR_WAY_HANDSHAKE:");
                            break;
                        case GROUP_HANDSHAKE:
                            Log.i("WiFiManager", "onReceive: GROUP_HANDSHAKE:");
                            break;
                        case COMPLETED:      //当前连接的wifi
                            Log.i("WiFiManager", "onReceive: WIFI_CONNECT_SUCCESS: // 完成");
                            //获取当前连接wifi信息
                            WifiInfo connectInfo = mWifiManager.getConnectionInfo();
                            if (connectInfo != null) {
                                Message connectMessage = Message.obtain();
                                connectMessage.what = 5;
                                connectMessage.obj = connectInfo.getSSID();
                                handler.sendMessage(connectMessage);
                            }
                            break;
                        // DISCONNECTED and INACTIVE share one path, so both post code 6 with
                        // whatever SSID the connection info still reports.
                        case DISCONNECTED://断开连接
                        case INACTIVE:    //不活跃的
                            WifiInfo connectFailureInfo = mWifiManager.getConnectionInfo();
                            Log.i("WiFiManager", "onReceive: INACTIVE 不活跃的  connectFailureInfo = " + connectFailureInfo);
                            if (connectFailureInfo != null) {
                                Message failureMessage = Message.obtain();
                                failureMessage.what = 6;
                                failureMessage.obj = connectFailureInfo.getSSID();
                                handler.sendMessage(failureMessage);
                            }
                            break;
                        case DORMANT:
                            Log.i("WiFiManager", "onReceive: DORMANT:");
                            break;
                        case INTERFACE_DISABLED: //接口禁用
                            Log.i("WiFiManager", "onReceive: INTERFACE_DISABLED 接口禁用");
                            break;
                        case INVALID:            //无效的
                            Log.i("WiFiManager", "onReceive: INVALID: // 无效的");
                            break;
                    }
                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    // EXTRA_RESULTS_UPDATED exists from API 23 (M); older versions have no such
                    // flag, so they just log completion.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean updateSuccess = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                        Log.i("WiFiManager", "onReceive: WIFI扫描  " + (updateSuccess ? "完成" : "未完成"));
                    } else {
                        Log.i("WiFiManager", "onReceive: WIFI扫描完成");
                    }
                    // Code 3 is posted in both version paths, even when the extra says the update
                    // failed, so the list may be the previous results the system still holds.
                    Message scanMessage = Message.obtain();//WIFI扫描完成
                    scanMessage.what = 3;
                    scanMessage.obj = mWifiManager.getScanResults();
                    handler.sendMessage(scanMessage);
                    break;
            }
        }
    }

}
