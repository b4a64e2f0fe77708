/*
 * Asks for a set of permissions from a base activity with a name and a description, then reports
 * the outcome through PermissionCallback.
 */
package app.scan;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * 权限请求接口
 */
public interface PermissionRequester {
    void requestPermission(
            BFYBaseActivity activity,
            String permissionName,
            String permissionDesc,
            String[] permissions,
            PermissionCallback callback);
}
