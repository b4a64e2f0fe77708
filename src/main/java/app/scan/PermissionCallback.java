/*
 * Success callback for PermissionRequester; WifiCheckClickListener's onSuccess checks Wi-Fi and
 * starts the scan.
 */
package app.scan;

/**
 * 权限申请结果回调接口
 */
public interface PermissionCallback {
    void onSuccess();
}
