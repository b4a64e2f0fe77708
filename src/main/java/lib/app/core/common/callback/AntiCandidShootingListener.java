/*
 * Adapts the module's PermissionRequester to PermissionUtil. A grant runs the caller's success
 * callback, and a refusal shows a toast using the held fragment's context.
 */
package lib.app.core.common.callback;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.fragment.HomeFragment;

import app.scan.PermissionCallback;
import app.scan.PermissionRequester;
import lib.app.core.common.util.PermissionUtil;
import lib.app.core.common.util.ToastUtil;

/** Asks a module's location permission for the home tab; a refusal only shows a toast. */
public class AntiCandidShootingListener implements PermissionRequester {
    public final HomeFragment fragment;

    public AntiCandidShootingListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void requestPermission(BFYBaseActivity activity, String permissionName, String permissionDesc, String[] permissions, PermissionCallback callback) {
        // Request code 1032 is shared by every request made through this class, so all of them use
        // the same registry key in PermissionUtil.
        PermissionUtil.request(activity, permissionName, 1032, permissionDesc, permissions, isOk -> {
            if (isOk) {
                callback.onSuccess();
            } else {
                ToastUtil.show(fragment.requireContext(), "请到设置-应用-权限管理中开启位置权限");
            }
        });
    }
}
