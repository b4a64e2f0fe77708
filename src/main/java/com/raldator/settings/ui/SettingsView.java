/*
 * Fills the inflated settings layout from its arguments and the package's own metadata. The header
 * colour and icon come from the given resources, the app name from the application label, and the
 * version from PackageManager. init also stores the listener and sets the tvSecurity view's
 * visibility from SecurityVerify.
 */
package com.raldator.settings.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.raldator.security.SecurityVerify;

import lib.app.core.common.SettingsListener;

/** The settings page: a header with the app's icon, name and version, and the keep-alive text. */
public class SettingsView extends ConstraintLayout {
    public SettingsListener listener;

    public SettingsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_settings, this);
    }

    public void init(String security, int iconRes, int colorRes, String keepAliveText, SettingsListener listener) {
        this.listener = listener;
        Context context = getContext();
        PackageManager packageManager = context.getPackageManager();
        String version;
        try {
            version = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version falls back to empty, so the line shows only
            // the 版本 prefix.
            version = "";
        }
        findViewById(R.id.llt_header).setBackgroundColor(ContextCompat.getColor(context, colorRes));
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.tv_app_name)).setText(context.getApplicationInfo().loadLabel(packageManager));
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
        ((TextView) findViewById(R.id.tv_keep_alive)).setText(keepAliveText);
        // Hidden when SecurityVerify.securityPackageName accepts the package name and value,
        // visible otherwise.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(context.getPackageName(), security) ? GONE : VISIBLE);
    }
}
