/*
 * Static helpers for the scan screens. They provide a global click debounce and append DeviceInfo
 * records to ScanState's two lists. They also size a view from a callback result, generate a
 * random MAC string and classify a looked-up vendor string. classifyDevice appends exactly one
 * record to ScanState.deviceList on every call and returns false only for suspicious results.
 */
package app.scan;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import g.j.a.a;
import g.j.a.b;

import java.util.Random;

public class DeviceClassifier {
    /**
     * One timestamp shared by every caller, so a click on any button blocks clicks on all the
     * others for 500 ms.
     */
    public static long lastClickTime = 0;

    public static synchronized boolean isFastClick() {
        long nowTime = System.currentTimeMillis();
        // Rejected clicks don't move the timestamp. For example, with a click accepted at 1000 ms,
        // one at 1300 ms is rejected and one at 1600 ms is accepted. Math.abs also rejects a click
        // when the clock has moved back by less than 500 ms.
        if (Math.abs(nowTime - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = nowTime;
        return false;
    }

    public static void addEntry(String address, String vendor, String category) {
        DeviceInfo device = new DeviceInfo();
        device.address = address;
        device.vendor = vendor;
        device.category = category;
        // Goes to entryList, not deviceList, so the adapter never shows these records.
        ScanState.entryList.add(device);
    }

    public static void setStatusHeight(Activity activity, View view) {
        b.b().a(activity);
        b.b().a(activity, result -> adjustViewHeight(view, result));
    }

    public static void adjustViewHeight(View view, a.b result) {
        ViewGroup.LayoutParams viewParams = view.getLayoutParams();
        if (result.a && result.b.size() > 0) {
            viewParams.height = result.b.get(0).bottom;
        } else {
            // The fallback is 10 dp rounded to pixels, for example density 2.75 gives 27.5 + 0.5 =
            // 28.
            viewParams.height = (int) (Resources.getSystem().getDisplayMetrics().density * 10 + 0.5f);
        }
        view.setLayoutParams(viewParams);
    }

    public static String randomMacAddress() {
        Random random = new Random();
        // nextInt(255) yields 0 to 254, so each octet is two lowercase hex digits from 00 to fe.
        return String.format("%02x", random.nextInt(255)) + ":"
                + String.format("%02x", random.nextInt(255)) + ":"
                + String.format("%02x", random.nextInt(255)) + ":"
                + String.format("%02x", random.nextInt(255)) + ":"
                + String.format("%02x", random.nextInt(255)) + ":"
                + String.format("%02x", random.nextInt(255));
    }

    public static boolean classifyDevice(String address, String vendor, boolean isLast) {
        // Checked first, so a vendor text containing both "error" and a brand name is still
        // suspicious.
        if (vendor.contains("error")) {
            addDevice(address, "可疑", "可疑");
            return false;
        }
        // The matches are case-sensitive substring tests, so only the spellings listed on each
        // line count.
        if (vendor.contains("OPPO") || vendor.contains("oppo")) {
            addDevice(address, "OPPO", "安全");
            return true;
        }
        if (vendor.contains("Smartisan")) {
            addDevice(address, "Smartisan(锤子)", "安全");
            return true;
        }
        if (vendor.contains("Xiaomi")) {
            addDevice(address, "Xiaomi", "安全");
            return true;
        }
        if (vendor.contains("Apple")) {
            addDevice(address, "Apple", "安全");
            return true;
        }
        if (vendor.contains("Huawei") || vendor.contains("HUAWEI")) {
            addDevice(address, "Huawei", "安全");
            return true;
        }
        if (vendor.contains("MEIZU") || vendor.contains("Meizu")) {
            addDevice(address, "MEIZU", "安全");
            return true;
        }
        if (vendor.contains("vivo") || vendor.contains("VIVO")) {
            addDevice(address, "VIVO", "安全");
            return true;
        }
        // Only this branch changes the counters; the safe and suspicious paths leave safeCount and
        // suspiciousCount to the callers. They count a true result as safe, so an unknown device
        // takes that count back.
        if (vendor.contains("MOBILE") || vendor.contains("Communications")) {
            ScanState.unknownCount++;
            ScanState.safeCount--;
            addDevice(address, "未知", "未知");
            return true;
        }
        // For the last entry of the list, an unmatched vendor is labelled with this phone's own
        // brand and marked safe instead of suspicious.
        if (isLast) {
            addDevice(address, Build.BRAND, "安全");
        } else {
            addDevice(address, "可疑", "可疑");
            return false;
        }
        return true;
    }

    public static void addDevice(String address, String vendor, String category) {
        DeviceInfo device = new DeviceInfo();
        device.address = address;
        // A null vendor is stored as the suspicious label so rows never show "null".
        device.vendor = vendor == null ? "可疑" : vendor;
        device.category = category;
        ScanState.deviceList.add(device);
    }
}
