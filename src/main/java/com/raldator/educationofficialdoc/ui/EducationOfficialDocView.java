/*
 * Builds a strip from the doc_titles resource array, one equal-width title per entry, and shows
 * the matching doc_bodies entry when a title is tapped; the chosen index is kept in selected.
 * Saving goes through the listener set by init, whose grant callback writes the selected body to a
 * file. init, or setup which forwards to it, must run before the save button is tapped, because
 * that click uses listener and activity.
 */
package com.raldator.educationofficialdoc.ui;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.modules.officialdoc.support.OfficialDocCallback;
import lib.module.doc.callback.OnPermissionRequestListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Education official-document templates: pick one, read it, save it as a text file. */
public class EducationOfficialDocView extends ConstraintLayout {
    public BFYBaseActivity activity;
    public OnPermissionRequestListener listener;
    public final String[] titles;
    public final String[] bodies;
    public final LinearLayout templates;
    public int selected;

    public EducationOfficialDocView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_education_official_doc, this);
        titles = getResources().getStringArray(R.array.doc_titles);
        bodies = getResources().getStringArray(R.array.doc_bodies);
        templates = findViewById(R.id.llt_templates);
        // bodies needs at least as many entries as titles, since each title index is used to read
        // bodies in select.
        for (int i = 0; i < titles.length; i++) {
            TextView title = new TextView(context);
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(getResources().getColorStateList(R.color.tab_text, null));
            // A per-iteration copy of i, because the lambda can only capture an effectively final
            // variable.
            int index = i;
            title.setOnClickListener(view -> select(index));
            // Width 0 with weight 1 splits the strip evenly; four titles each get a quarter.
            templates.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // If bodies is empty, this first selection throws before construction finishes.
        select(0);
        findViewById(R.id.tv_save).setOnClickListener(view -> listener.onRequest(activity, "doc_save",
                "存储权限：用于保存公文文档", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this::save));
    }

    public void setup(BFYBaseActivity activity, String security, OfficialDocCallback callback) {
        init(activity, security, callback);
    }

    public void init(BFYBaseActivity activity, String security, OnPermissionRequestListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The tvSecurity view is hidden when SecurityVerify.securityPackageName accepts the
        // package name and value, and shown otherwise.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(activity.getPackageName(), security) ? GONE : VISIBLE);
    }

    public void select(int index) {
        selected = index;
        for (int i = 0; i < templates.getChildCount(); i++) {
            // Only the child at index ends up selected; every other child is cleared.
            templates.getChildAt(i).setSelected(i == index);
        }
        ((TextView) findViewById(R.id.tv_doc_content)).setText(bodies[index]);
    }

    public void save() {
        // The file is named after the selected title plus .txt, in the app's external Documents
        // directory. FileOutputStream truncates, so an existing file of that name is overwritten.
        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), titles[selected] + ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bodies[selected].getBytes(StandardCharsets.UTF_8));
            Toast.makeText(getContext(), "已保存到 " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            // A write or open failure is reported to the user with the exception message instead
            // of being thrown.
            Toast.makeText(getContext(), "保存失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
