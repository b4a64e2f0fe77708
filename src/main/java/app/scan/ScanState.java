/*
 * Process-wide counters and device lists kept in static fields. The static block starts them at
 * zero and empty, and nothing in this class resets them between scans.
 */
package app.scan;

import java.util.ArrayList;

public class ScanState {
    public static int unknownCount;
    public static int safeCount;
    public static int suspiciousCount;
    public static ArrayList<DeviceInfo> deviceList;
    public static ArrayList<DeviceInfo> entryList;
    public static int scanRound;
    public static int foundCount;
    public static int checkedCount;
    static {
        unknownCount = 0;
        safeCount = 0;
        suspiciousCount = 0;
        deviceList = new ArrayList<>();
        entryList = new ArrayList<>();
        scanRound = 0;
        foundCount = 0;
        checkedCount = 0;
    }
}
