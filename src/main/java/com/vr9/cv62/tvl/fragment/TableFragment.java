/*
 * Hosts a document view and handles its permission requests. The view asks through
 * OnPermissionRequestListener, the request goes to PermissionUtil with code 1033, and only a
 * granted result lets the view continue through permissionCallBack.onSuccess.
 */
package com.vr9.cv62.tvl.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.raldator.educationofficialdoc.ui.EducationOfficialDocView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import lib.app.core.common.util.PermissionUtil;
import lib.app.core.common.util.ToastUtil;
import lib.module.doc.callback.OnPermissionRequestListener;
import lib.module.doc.callback.PermissionCallback;

public class TableFragment extends BaseFragment {

    @BindView(R.id.educationOfficialDocView)
    public EducationOfficialDocView educationOfficialDocView;

    @Override
    public int getLayoutId() {
        return R.layout.table_fragment;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        educationOfficialDocView.init((BFYBaseActivity) requireActivity(), "YOUR_APP_SECRET", new OnPermissionRequestListener() {
            @Override
            public void onRequest(BFYBaseActivity activity, String ad_id, String des, String[] permission, PermissionCallback permissionCallBack) {
                // The request uses the fragment's context rather than the activity passed in. If
                // permission is refused, a toast asks the user to enable storage permission in
                // system settings and the view's callback is not called.
                PermissionUtil.request(requireContext(), ad_id, 1033, des, permission, new PermissionUtil.ResultCallback() {
                    @Override
                    public void onResult(boolean isOk) {
                        if (isOk) {
                            permissionCallBack.onSuccess();
                        } else {
                            ToastUtil.show(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                        }
                    }
                });
            }
        });
    }
}
