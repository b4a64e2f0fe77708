package lib.module.doc.callback;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/** Asks a permission for the official-document module; onSuccess follows only a grant. */
public interface OnPermissionRequestListener {
    /**
     * The doc view passes the storage permission and its own save as permissionCallBack.
     */
    void onRequest(BFYBaseActivity activity, String ad_id, String des, String[] permission, PermissionCallback permissionCallBack);
}
