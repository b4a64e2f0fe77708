/*
 * Robolectric checks on the app's start and screens. They cover the home tab's seven day and
 * weekday labels starting from yesterday, that each bottom tab shows its view, and that the
 * tvSecurity view is visible on three module activities and two tabs. They also check that only
 * event type 1 finishes MainActivity. TestSupport starts the app, or opens a module from the home
 * tab, for each check.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.raldator.anti_candid_shooting.ui.AntiCandidShootingActivity;
import com.raldator.anti_candid_shooting.wifi.WiFiManager;
import com.raldator.educationofficialdoc.ui.EducationOfficialDocView;
import com.raldator.flashlight.ui.FlashLightActivity;
import com.raldator.ruler.ui.RulerView;
import com.raldator.settings.ui.SettingsView;
import com.raldator.wifi_personal_information.ui.WIFIPersonalInformationGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * DAYS[i] and WEEKS[i] are the day number and weekday name expected for the i-th consecutive
     * day.
     */
    private static final int[] DAYS = {R.id.tv_day_one, R.id.tv_day_two, R.id.tv_day_three, R.id.tv_day_four,
            R.id.tv_day_five, R.id.tv_day_six, R.id.tv_day_seven};
    private static final int[] WEEKS = {R.id.tv_week_one, R.id.tv_week_two, R.id.tv_week_three, R.id.tv_week_four,
            R.id.tv_week_five, R.id.tv_week_six, R.id.tv_week_seven};
    /**
     * Indexed by DAY_OF_WEEK − 1, since Calendar numbers Sunday as 1; Wednesday (4) reads
     * NAMES[3], Wed.
     */
    private static final String[] NAMES = {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};

    @Test
    public void splashOpensHomeTabWithSevenDaysFromYesterday() {
        MainActivity main = TestSupport.startApp();
        Calendar day = Calendar.getInstance();
        // The first label is expected to show yesterday.
        day.add(Calendar.DAY_OF_MONTH, -1);
        for (int i = 0; i < 7; i++) {
            assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), ((TextView) main.findViewById(DAYS[i])).getText().toString());
            assertEquals(NAMES[day.get(Calendar.DAY_OF_WEEK) - 1], ((TextView) main.findViewById(WEEKS[i])).getText().toString());
            // add rolls across month ends, so the expected numbers follow the real calendar.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
    }

    @Test
    public void eachTabShowsItsView() {
        MainActivity main = TestSupport.startApp();
        // Each click runs showTab, whose synchronous commit makes the new tab's view findable on
        // the next line.
        main.findViewById(R.id.tv_tab_ruler).performClick();
        assertTrue(main.findViewById(R.id.rulerView) instanceof RulerView);
        main.findViewById(R.id.tv_tab_doc).performClick();
        assertTrue(main.findViewById(R.id.educationOfficialDocView) instanceof EducationOfficialDocView);
        main.findViewById(R.id.tv_tab_setting).performClick();
        assertTrue(main.findViewById(R.id.settingView) instanceof SettingsView);
        assertTrue(main.findViewById(R.id.tv_tab_setting).isSelected());
        main.findViewById(R.id.tv_tab_home).performClick();
        assertTrue(main.findViewById(R.id.tv_day_one).isShown());
    }

    @Test
    public void everyModuleScreenShowsTheSecurityNotice() {
        // Clears the static WiFiManager.instance and gives the shadowed system Wi-Fi service an
        // empty scan list before any module screen opens.
        WiFiManager.instance = null;
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(new ArrayList<>());
        List<Activity> screens = new ArrayList<>();
        screens.add(TestSupport.openFromHome(R.id.iv_anti_monitoring, AntiCandidShootingActivity.class).get());
        screens.add(TestSupport.openFromHome(R.id.iv_disclosure, WIFIPersonalInformationGuideActivity.class).get());
        screens.add(TestSupport.openFromHome(R.id.iv_sos, FlashLightActivity.class).get());
        for (Activity screen : screens) {
            // The screen's toString is the failure message, naming which activity lacked the
            // visible view.
            assertEquals(screen.toString(), View.VISIBLE, screen.findViewById(R.id.tvSecurity).getVisibility());
        }
        MainActivity main = TestSupport.startApp();
        for (int tab : new int[]{R.id.tv_tab_doc, R.id.tv_tab_setting}) {
            main.findViewById(tab).performClick();
            // Only the current tab's fragment remains after each replace, so tvSecurity here
            // belongs to that tab.
            assertEquals(View.VISIBLE, main.findViewById(R.id.tvSecurity).getVisibility());
        }
    }

    @Test
    public void onlyTypeOneEventClosesTheScreens() {
        MainActivity main = TestSupport.startApp();
        // Type 2 must leave the activity running, while type 1 must finish it.
        main.postEventBus(2, null);
        assertFalse(main.isFinishing());
        main.postEventBus(1, null);
        assertTrue(main.isFinishing());
    }
}
