/*
 * Tests the Wi-Fi safety check screen opened from the home tab. connect() sets the shadow Wi-Fi
 * manager's connected SSID together with a single scan result for that SSID carrying the given
 * capability string. check() taps the check button and reads back the verdict text. One test
 * changes the network between taps on the same screen; the other refuses the location request and
 * expects no verdict.
 */
package com.vr9.cv62.tvl;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.raldator.wifi_personal_information.ui.WIFIPersonalInformationGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiGuideTest {
    private final WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);

    /** The device's part: connected to ssid, whose scan result reports these capabilities. */
    private void connect(String ssid, String capabilities) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        // The BSSID, the level of -50 and the 2412 frequency stay fixed; only the SSID and
        // capabilities change between cases.
        shadowOf(wifi).setScanResults(List.of(ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", capabilities, -50, 2412)));
    }

    private static String check(WIFIPersonalInformationGuideActivity activity) {
        activity.findViewById(R.id.tv_check).performClick();
        return ((TextView) activity.findViewById(R.id.tv_result)).getText().toString();
    }

    @Test
    public void verdictNamesTheEncryptionOrTheRisk() {
        TestSupport.grant(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        WIFIPersonalInformationGuideActivity activity =
                TestSupport.openFromHome(R.id.iv_disclosure, WIFIPersonalInformationGuideActivity.class).get();
        connect("Home", "[WPA2-PSK-CCMP][RSN-PSK-CCMP][ESS]");
        // check runs a second time inside the message argument, so a failure shows the text from a
        // fresh tap.
        assertTrue(check(activity), check(activity).contains("已加密（WPA2）"));
        connect("Cafe", "[ESS]");
        // A capability string with only ESS must give a verdict that both calls the network
        // unencrypted and mentions interception.
        assertTrue(check(activity), check(activity).contains("未加密") && check(activity).contains("截获"));
        // A fresh WifiInfo carries no SSID, which the screen must report as not connected.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        assertTrue(check(activity), check(activity).contains("未连接"));
    }

    @Test
    public void refusedPermissionGivesNoVerdict() {
        // The network is set but no permission is granted, so the tap raises a location request
        // that is then refused.
        connect("Home", "[WPA2-PSK-CCMP][ESS]");
        WIFIPersonalInformationGuideActivity activity =
                TestSupport.openFromHome(R.id.iv_disclosure, WIFIPersonalInformationGuideActivity.class).get();
        activity.findViewById(R.id.tv_check).performClick();
        TestSupport.refuseLastRequest(activity);
        assertEquals("请到设置-应用-权限管理中开启位置权限", ShadowToast.getTextOfLatestToast());
        // The result text must stay empty, so a refusal writes no verdict at all.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }
}
