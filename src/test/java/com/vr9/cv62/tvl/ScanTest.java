/*
 * End-to-end tests of the scan feature. A start tap with location granted shows the scanner, the
 * scan runs against the network the class comment describes, and the result screen shows the
 * counts and one row per neighbour. Static state in WiFiManager, ScanState, DeviceClassifier and
 * WifiHolder outlives a single test, so reset() puts most of it back to empty before each test.
 * scan() temporarily overrides Build.VERSION.SDK_INT so that one test runs the pre-Android-10
 * path, and it restores the real value afterwards. classifyDeviceRules and
 * wifiStateBroadcastReachesTheHandler call the static parts directly, without any screen.
 */
package com.vr9.cv62.tvl;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.anti_candid_shooting.ui.AntiCandidShootingActivity;
import com.raldator.anti_candid_shooting.ui.WIFIResultActivity;
import com.raldator.anti_candid_shooting.wifi.WiFiManager;

import app.scan.DeviceClassifier;
import app.scan.DeviceInfo;
import app.scan.ScanState;
import app.scan.WifiHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Needs the namespace of scripts/netns.sh: its four neighbours and the MAC lookup stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class ScanTest {
    /**
     * Each row is its type text plus its trimmed name. The first two rows must appear in this
     * order; the two safe rows may come in either order.
     */
    private static final String[] EXPECTED = {"可疑设备 02:00:00:12:34:56", "未知设备 ac:f6:f7:12:34:56",
            "安全设备 00:03:93:12:34:56(Apple)", "安全设备 18:02:ae:12:34:56(VIVO)"};

    @Before
    public void reset() {
        // These static fields keep their values between tests in one JVM, so the list, the three
        // counters and the click time all start from zero here.
        WiFiManager.instance = null;
        ScanState.deviceList = new ArrayList<>();
        ScanState.suspiciousCount = ScanState.unknownCount = ScanState.safeCount = 0;
        DeviceClassifier.lastClickTime = 0;
    }

    private static AntiCandidShootingActivity openScan() {
        // The shadow Wi-Fi manager gets an empty scan-result list before the screen opens.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(new ArrayList<>());
        return TestSupport.openFromHome(R.id.iv_anti_monitoring, AntiCandidShootingActivity.class).get();
    }

    /** Taps start with the location permission granted and waits for the result screen. */
    private static WIFIResultActivity scan(AntiCandidShootingActivity activity, int sdk) throws InterruptedException {
        TestSupport.grant(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        activity.findViewById(R.id.tv_start).performClick();
        // The scanner view must be visible at once, before any looper time passes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.csl_scanner).getVisibility());
        int realSdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so it can only be changed through reflection; the real
        // value is saved just above.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        Intent next = null;
        try {
            // Four seconds of the fake clock run the screen's posted delays. After that the loop
            // sleeps in real time, up to 300 × 50 ms = 15 s, and runs the main looper each round
            // until a started Intent shows up.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            for (int i = 0; i < 300 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            // The SDK value is restored in finally, so a failing wait cannot leave later tests on
            // the lowered SDK.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", realSdk);
        }
        assertNotNull("no result screen", next);
        return Robolectric.buildActivity(WIFIResultActivity.class, next).setup().get();
    }

    private static void assertResult(WIFIResultActivity result) {
        // The counters must read one suspicious, one unknown and two safe, matching EXPECTED.
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_notice)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_un_know)).getText().toString());
        assertEquals("2", ((TextView) result.findViewById(R.id.tv_safe)).getText().toString());
        RecyclerView list = result.findViewById(R.id.recyclerview);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only the rows that are laid out. The 900dp-tall qualifier leaves
        // room for all four rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_type)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_name)).getText().toString().trim());
        }
        assertEquals(EXPECTED[0], rows.get(0));
        assertEquals(EXPECTED[1], rows.get(1));
        assertEquals(4, rows.size());
        assertTrue(rows.toString(), rows.contains(EXPECTED[2]) && rows.contains(EXPECTED[3]));
    }

    @Test
    public void scanFromHomeListsTheNeighboursAndRestarts() throws InterruptedException {
        AntiCandidShootingActivity activity = openScan();
        WIFIResultActivity result = scan(activity, Build.VERSION.SDK_INT);
        assertResult(result);
        // The sweep went to the Wi-Fi's own /24, not to loopback's.
        assertTrue(ShadowLog.getLogsForTag("Scanner ").stream().anyMatch(log -> log.msg.equals("run: udp-10.77.0.2")));

        // Restart must finish the result screen, show the scanner again on the first screen and
        // empty the device list.
        result.findViewById(R.id.rtl_restart).performClick();
        assertTrue(result.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.csl_scanner).getVisibility());
        assertTrue(ScanState.deviceList.isEmpty());

        // A result screen built with no Intent extras must still open and close. lastClickTime is
        // zeroed first so the back tap that follows the restart tap is not held back.
        WIFIResultActivity again = Robolectric.buildActivity(WIFIResultActivity.class).setup().get();
        DeviceClassifier.lastClickTime = 0;
        again.findViewById(R.id.iv_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void scanBeforeAndroid10ReadsProcNetArp() throws InterruptedException {
        // The same rows and counts must come out when the SDK reads as Android 9.
        assertResult(scan(openScan(), Build.VERSION_CODES.P));
    }

    @Test
    public void wifiOffOrPermissionRefusedStartsNoScan() {
        AntiCandidShootingActivity activity = openScan();
        // No permission is granted before this tap, so refusing the request it raises must give a
        // toast mentioning location permission and no scanner.
        activity.findViewById(R.id.tv_start).performClick();
        TestSupport.refuseLastRequest(activity);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("位置权限"));
        assertEquals(View.GONE, activity.findViewById(R.id.csl_scanner).getVisibility());

        TestSupport.grant(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        activity.findViewById(R.id.tv_start).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("检测失败"));
        assertEquals(View.GONE, activity.findViewById(R.id.csl_scanner).getVisibility());

        // A phone without a Wi-Fi service: the screen opens and start says the same.
        WiFiManager.instance = new WiFiManager(activity);
        // The next screen must cope with WifiHolder.wifiManager being null while
        // WiFiManager.instance is already set.
        WifiHolder.wifiManager = null;
        AntiCandidShootingActivity noWifi = openScan();
        noWifi.findViewById(R.id.tv_start).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("检测失败"));
        assertEquals(View.GONE, noWifi.findViewById(R.id.csl_scanner).getVisibility());
    }

    @Test
    public void classifyDeviceRules() {
        // Each call appends one DeviceInfo to ScanState.deviceList in call order, and the loop
        // below reads them back by index. A vendor text that starts with "error:" gives the
        // suspicious entry and false, even though a known name follows it.
        assertFalse(DeviceClassifier.classifyDevice("a", "error: Apple", false));
        assertTrue(DeviceClassifier.classifyDevice("b", "Apple, Inc.", false));
        // This call returns true but is stored as unknown, so the return value alone does not give
        // the category.
        assertTrue(DeviceClassifier.classifyDevice("c", "LG Electronics (Mobile Communications)", false));
        assertFalse(DeviceClassifier.classifyDevice("d", "Cisco Systems", false));
        // With the third argument true, the same vendor text that gave false just above becomes a
        // safe device named after this device's own Build.BRAND.
        assertTrue(DeviceClassifier.classifyDevice("e", "Cisco Systems", true));
        String[] expected = {"可疑 可疑", "Apple 安全", "未知 未知", "可疑 可疑", Build.BRAND + " 安全"};
        for (int i = 0; i < expected.length; i++) {
            DeviceInfo device = ScanState.deviceList.get(i);
            assertEquals(expected[i], device.vendor + " " + device.category);
        }
        // Only the third call was stored as unknown, and reset() had zeroed the counter, so it
        // must read 1.
        assertEquals(1, ScanState.unknownCount);
    }

    @Test
    public void wifiStateBroadcastReachesTheHandler() {
        List<Integer> codes = new ArrayList<>();
        // Replacing the static handler lets the test record the messages that arrive after the
        // broadcast.
        WiFiManager.handler = new WiFiManager.WifiStateHandler() {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        };
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idle();
        // An enabled-state broadcast must reach the handler exactly once, as message code 0.
        assertEquals(List.of(0), codes);
    }
}
