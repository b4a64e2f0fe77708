/*
 * Handles the start-check button. It clears the view's scan flag and asks for the location
 * permissions through the view's PermissionRequester. After the permissions are granted, it starts
 * scanning only when WifiHolder has a WifiManager and Wi-Fi is on; otherwise it shows a toast.
 */
package app.scan;

import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Toast;

import com.raldator.anti_candid_shooting.ui.AntiCandidShootingPosterView;

/**
 * 开始检测按钮的点击事件，WIFI开启时才开始扫描
 */
public class WifiCheckClickListener implements View.OnClickListener {
    public final AntiCandidShootingPosterView posterView;

    public WifiCheckClickListener(AntiCandidShootingPosterView posterView) {
        this.posterView = posterView;
    }

    @Override
    public void onClick(View v) {
        AntiCandidShootingPosterView.setScanFlag(posterView, false);
        posterView.callback.requestPermission(
                posterView.activity,
                "local555", "位置权限：用于获取WIFI信息！",
                AntiCandidShootingPosterView.locationPermissions,
                new PermissionCallback() {
                    @Override
                    public void onSuccess() {
                        // This static stays null until some WifiHolder has been constructed, and a
                        // null manager takes the toast branch.
                        WifiManager wifiManager = WifiHolder.wifiManager;
                        if (wifiManager != null && wifiManager.isWifiEnabled()) {
                            posterView.startScanning();
                        } else {
                            Toast.makeText(posterView.activity,
                                    "检测失败，请检查WIFI开关是否开启\n确保它连接到正确的WIFI",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
