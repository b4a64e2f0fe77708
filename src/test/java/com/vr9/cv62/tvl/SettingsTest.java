/*
 * Opens the settings tab from a fresh app start and checks the tab's name, version and keep-alive
 * texts and its header colour.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void settingsTabShowsNameVersionTextAndHeaderColour() {
        MainActivity main = TestSupport.startApp();
        main.findViewById(R.id.tv_tab_setting).performClick();
        assertEquals("防偷拍检测", ((TextView) main.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("版本 1.0.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("保活文案", ((TextView) main.findViewById(R.id.tv_keep_alive)).getText().toString());
        // The header background must be a ColorDrawable or the cast fails. 0xFFFFECD2 is an opaque
        // ARGB colour.
        assertEquals(0xFFFFECD2, ((ColorDrawable) main.findViewById(R.id.llt_header).getBackground()).getColor());
    }
}
