/*
 * Tests that the official-document feature writes the chosen template's text to a .txt file in the
 * app's external Documents directory. It is checked both as a tab of MainActivity and as a
 * standalone screen started with a permission callback. The doc_titles and doc_bodies arrays are
 * indexed alike, so template i is expected in titles[i].txt holding bodies[i]. The storage
 * permission is granted beforehand, refused afterwards through TestSupport, or answered by the
 * callback passed to startActivity.
 */
package com.vr9.cv62.tvl;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.widget.LinearLayout;

import com.raldator.educationofficialdoc.ui.EducationOfficialDocActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfficialDocTest {
    private static String saved(Context context, int template) throws IOException {
        String[] titles = context.getResources().getStringArray(R.array.doc_titles);
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), titles[template] + ".txt");
        // Returns null when no file was written, which is what refusedPermissionSavesNothing
        // checks. The text is decoded as UTF-8 so that non-ASCII template text compares exactly.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    private static String body(Context context, int template) {
        return context.getResources().getStringArray(R.array.doc_bodies)[template];
    }

    private static MainActivity openDocTab() {
        MainActivity main = TestSupport.startApp();
        main.findViewById(R.id.tv_tab_doc).performClick();
        ((LinearLayout) main.findViewById(R.id.llt_templates)).getChildAt(1).performClick();
        // Save is tapped before any permission answer, so each test has to grant beforehand or
        // refuse the request afterwards.
        main.findViewById(R.id.tv_save).performClick();
        return main;
    }

    @Test
    public void tabSavesTheChosenTemplate() throws IOException {
        TestSupport.grant(WRITE_EXTERNAL_STORAGE);
        MainActivity main = openDocTab();
        assertEquals(body(main, 1), saved(main, 1));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已保存到 "));
    }

    @Test
    public void refusedPermissionSavesNothing() throws IOException {
        MainActivity main = openDocTab();
        TestSupport.refuseLastRequest(main);
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, saved(main, 1));
    }

    @Test
    public void fullScreenSavesThroughItsCallback() throws IOException {
        MainActivity main = TestSupport.startApp();
        List<String[]> asked = new ArrayList<>();
        // The lambda takes the place of the permission step: it records the permission array it
        // was asked for and reports success at once. Saving then proceeds without any grant in the
        // shadow application.
        EducationOfficialDocActivity.startActivity(main, "YOUR_APP_SECRET", (activity, adId, des, permission, callback) -> {
            asked.add(permission);
            callback.onSuccess();
        });
        EducationOfficialDocActivity doc = Robolectric.buildActivity(EducationOfficialDocActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        doc.findViewById(R.id.tv_save).performClick();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, asked.get(0));
        assertEquals(body(doc, 0), saved(doc, 0));
        doc.findViewById(R.id.ivBack).performClick();
        // Back must finish only the document screen; MainActivity stays open.
        assertTrue(doc.isFinishing());
        assertFalse(main.isFinishing());
    }
}
