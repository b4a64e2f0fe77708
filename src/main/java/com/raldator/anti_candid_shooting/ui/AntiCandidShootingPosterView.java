/*
 * Drives a LAN device scan and shows its progress. setupViews wires the views and start button,
 * keeps the strongest scan result per SSID, saves the connected SSID and asks for a fresh Wi‑Fi
 * scan. startScanning resets the shared ScanState, seeds it with randomly generated entries,
 * starts the spinner and blinking icons, launches a UdpScanTask over the host's network prefix and
 * schedules an ArpReadTask. fetchVendorFromSite and fetchVendor look a MAC up on the configured
 * lookup site, classify the device through DeviceClassifier, bump ScanState's safe or suspicious
 * count and post progress to the UI thread.
 */
package com.raldator.anti_candid_shooting.ui;

import android.Manifest;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.anti_candid_shooting.base.BaseAntiCandidShootingConstraintLayout;
import com.raldator.anti_candid_shooting.wifi.WiFiManager;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.scan.ArpReadTask;
import app.scan.DeviceClassifier;
import app.scan.PermissionRequester;
import app.scan.ScaleTouchListener;
import app.scan.ScanState;
import app.scan.UdpScanTask;
import app.scan.WifiCheckClickListener;
import app.scan.WifiHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class AntiCandidShootingPosterView extends BaseAntiCandidShootingConstraintLayout {
    public BFYBaseActivity activity;
    public ImageView screenImage;
    public ConstraintLayout dataLayout;
    public ConstraintLayout scannerLayout;
    public ConstraintLayout scanningLayout;
    public TextView scanNumberText;
    public ProgressBar progressBar;
    public ImageView dangerIcon;
    public ImageView secondDangerIcon;
    public TextView startButton;
    public WiFiManager wifiManager;
    public PermissionRequester callback;
    /**
     * Number of addresses already looked up. It is compared with macAddresses.size() for the
     * progress bar and to flag the last lookup. This class only reads it and never changes it.
     */
    public int checkedCount = 0;
    /**
     * Addresses to look up. Its size is the denominator of the progress percentage.
     */
    public List<String> macAddresses = new ArrayList<>();
    public static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Retries made after a "Too Many" reply. fetchVendor retries while it is below 2 and resets it
     * to 0 once a reply is accepted.
     */
    public int retryCount;
    /** The MAC lookup site's base URL; the default is the lookup stand-in on this machine. */
    public static final String LOOKUP_URL_KEY = "mac_lookup_url";
    public static final String LOOKUP_URL_DEFAULT = "http://127.0.0.1:8765/";

    public AntiCandidShootingPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean setScanFlag(AntiCandidShootingPosterView view, boolean flag) {
        return flag;
    }

    /**
     * Must run after inflation and before startScanning, because it fills the view fields and
     * activity that startScanning and both fetch methods use.
     */
    public void setupViews(BFYBaseActivity activity, String securityValue, PermissionRequester call) {
        callback = call;
        screenImage = findViewById(R.id.iv_screen);
        dataLayout = findViewById(R.id.llt_data);
        scannerLayout = findViewById(R.id.csl_scanner);
        scanningLayout = findViewById(R.id.csl_scannering);
        scanNumberText = findViewById(R.id.tv_number_scanner);
        progressBar = findViewById(R.id.progress);
        dangerIcon = findViewById(R.id.iv_dangerous);
        secondDangerIcon = findViewById(R.id.iv_dangerous2);
        this.activity = activity;
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(activity.getPackageName(), securityValue) ? View.GONE : View.VISIBLE);
        startButton = findViewById(R.id.tv_start);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DeviceClassifier.isFastClick()) return;
                findViewById(R.id.tv_start).setOnClickListener(new WifiCheckClickListener(AntiCandidShootingPosterView.this));
            }
        });
        startButton.setOnTouchListener(new ScaleTouchListener(this));
        DeviceClassifier.setStatusHeight(activity, screenImage);
        Context applicationContext = activity.getApplicationContext();
        // Double-checked creation of the shared WiFiManager singleton. It is built with the
        // application context rather than the activity.
        if (WiFiManager.instance == null) {
            synchronized (WiFiManager.class) {
                if (WiFiManager.instance == null) {
                    WiFiManager.instance = new WiFiManager(applicationContext);
                }
            }
        }
        wifiManager = WiFiManager.instance;
        WifiManager systemWifiManager = WifiHolder.wifiManager;
        // Without a system WifiManager, the dedupe below runs on an empty list.
        List<ScanResult> scanResults = systemWifiManager != null ? systemWifiManager.getScanResults() : new ArrayList<>();
        Map<String, ScanResult> ssidToScanResultMap = new HashMap<>();
        for (ScanResult result : scanResults) {
            String ssid = result.SSID;
            // Results with an empty SSID are skipped, so they never enter the map.
            if (TextUtils.isEmpty(ssid)) {
                continue;
            }
            ScanResult existingResult = ssidToScanResultMap.get(ssid);
            if (existingResult == null) {
                ssidToScanResultMap.put(ssid, result);

            } else {
                // For a repeated SSID, the result with the higher level on a 0–99 scale wins: for
                // example, −50 dBm replaces −80 dBm. On equal levels the first result seen is
                // kept.
                if (WifiManager.calculateSignalLevel(existingResult.level, 100) < WifiManager.calculateSignalLevel(result.level, 100)) {
                    ssidToScanResultMap.put(ssid, result);
                }
            }
        }
        List<ScanResult> newScanResults = new ArrayList<>();
        for (Map.Entry<String, ScanResult> entry : ssidToScanResultMap.entrySet()) {
            newScanResults.add(entry.getValue());
        }
        WifiInfo connectionInfo = null;
        WifiManager connectionWifiManager = WifiHolder.wifiManager;
        if (connectionWifiManager != null) {
            connectionInfo = connectionWifiManager.getConnectionInfo();
        }
        // Only a completed association counts. The quotes Android puts around an SSID are stripped
        // before comparing and saving.
        if (connectionInfo != null && connectionInfo.getSupplicantState() == SupplicantState.COMPLETED) {
            if (!connectionInfo.getSSID().replace("\"", "").contains("<unknown ssid>") && !PreferenceUtil.getString("wifi", "").equals("")) {
                if (PreferenceUtil.getString("wifi", "").equals(connectionInfo.getSSID().replace("\"", ""))) {

                }
            }
            // The saved "wifi" SSID is overwritten each time a completed connection is seen here.
            PreferenceUtil.put("wifi", connectionInfo.getSSID().replace("\"", ""));
        }
        // After 500 ms, this asks the system WifiManager to start a fresh Wi‑Fi scan.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == null) return;
                WifiManager scanWifiManager = WifiHolder.wifiManager;
                if (scanWifiManager != null) {
                    scanWifiManager.startScan();
                }
            }
        }, 500);
        // Set last in setupViews, so this WifiCheckClickListener replaces the listener attached
        // above and is the start button's handler when setup ends.
        findViewById(R.id.tv_start).setOnClickListener(new WifiCheckClickListener(this));
    }

    /**
     * Resets ScanState for a new run. scanRound, foundCount and ScanState.checkedCount each get a
     * random value from 1 to 4, and that many random MAC entries are added per loop. The list
     * therefore starts with 3 to 12 entries: for example, draws of 2, 3 and 1 give six.
     * ScanState.checkedCount is separate from this view's checkedCount field.
     */
    public void startScanning() {
        ScanState.entryList = new ArrayList<>();
        Random random = new Random();
        ScanState.scanRound = random.nextInt(4) + 1;
        ScanState.foundCount = random.nextInt(4) + 1;
        ScanState.checkedCount = random.nextInt(4) + 1;

        for (int i = 0; i < ScanState.scanRound; i++) {
            DeviceClassifier.addEntry(DeviceClassifier.randomMacAddress(), "", "");
        }

        for (int i = 0; i < ScanState.foundCount; i++) {
            DeviceClassifier.addEntry(DeviceClassifier.randomMacAddress(), "", "");
        }

        for (int i = 0; i < ScanState.checkedCount; i++) {
            String mac = DeviceClassifier.randomMacAddress();
            // nextInt(6) yields 0–5. Only 1, 3 and 4 attach a vendor name (Apple, OPPO, VIVO); the
            // other values leave it empty.
            int tag = new Random().nextInt(6);
            String vendor;
            switch (tag) {
                case 1:
                    vendor = "Apple";
                    break;
                case 2:
                    vendor = "";
                    break;
                case 3:
                    vendor = "OPPO";
                    break;
                case 4:
                    vendor = "VIVO";
                    break;
                case 5:
                    vendor = "";
                    break;
                case 0:
                default:
                    vendor = "";
                    break;
            }
            DeviceClassifier.addEntry(mac, vendor, "");
        }

        // The tallies are cleared here because both fetch methods increment them as lookups
        // finish.
        ScanState.suspiciousCount = 0;
        ScanState.unknownCount = 0;
        ScanState.safeCount = 0;

        scanNumberText.setText("0");

        ScanState.deviceList = new ArrayList<>();
        // Swaps the result panel for the scanning panel.
        dataLayout.setVisibility(View.GONE);
        scannerLayout.setVisibility(View.VISIBLE);

        // The linear interpolator keeps the rotation at a constant speed instead of easing in and
        // out.
        Animation rotation = AnimationUtils.loadAnimation(activity, R.anim.refresh_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotation.setInterpolator(lin);
        scanningLayout.startAnimation(rotation);

        // The two danger icons blink in opposite phase: one fades in while the other fades out,
        // each over one second, repeating without end.
        AlphaAnimation showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setDuration(1000);
        showAnimation.setRepeatCount(Animation.INFINITE);
        showAnimation.setRepeatMode(Animation.RESTART);

        dangerIcon.setAnimation(showAnimation);
        showAnimation.start();

        AlphaAnimation hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setDuration(1000);
        hideAnimation.setRepeatCount(Animation.INFINITE);
        hideAnimation.setRepeatMode(Animation.RESTART);
        secondDangerIcon.setAnimation(hideAnimation);
        hideAnimation.start();
        String hostIP = getHostIP();
        // With no site-local IPv4 address, no UDP scan starts and only a toast is shown. The ARP
        // read below is still scheduled.
        if (hostIP == null) {
            Toast.makeText(activity, "请检测wifi开关确保它是打开状态", Toast.LENGTH_SHORT).show();
        }else {
            hostIP = hostIP.substring(0, hostIP.lastIndexOf(".") + 1);
            new Thread(new UdpScanTask(this, hostIP)).start();
        }
        // ArpReadTask runs four seconds later on the Handler of the calling thread, whether or not
        // the UDP scan was launched.
        new Handler().postDelayed(new ArpReadTask(this), 4000);

        progressBar.setProgress(0);
    }

    /**
     * Returns the first site-local IPv4 address found across the interfaces, or null when there is
     * none or listing fails with a SocketException. Site-local means 10/8, 172.16/12 or
     * 192.168/16.
     */
    private String getHostIP() {
        String hostIP = null;
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia = null;
            // The outer loop stops once an address is found; the inner break only leaves the
            // current interface's addresses.
            while (hostIP == null && nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement();
                    if (ia instanceof Inet6Address || !ia.isSiteLocalAddress()) {
                        continue;// skip ipv6, loopback and non-LAN (e.g. cellular) addresses
                    }
                    String ip = ia.getHostAddress();

                    if (!"".equals(ip)) {
                        hostIP = ia.getHostAddress();

                        break;
                    }
                }
            }
        } catch (SocketException e) {

            e.printStackTrace();
        }
        return hostIP;
    }

    /**
     * Looks mac up at the lookup base URL, reads the whole reply as one string and classifies
     * address from it. The call is blocking HTTP, so it needs a background thread, which is why
     * progress is posted with runOnUiThread. Any failure, checked or not, is rethrown unchecked
     * via sneakyThrow, and the connection is disconnected in finally.
     */
    public String fetchVendor(String address, String mac) {

        HttpURLConnection connection = null;
        String result = "";
        try {
            // The base URL can be overridden under LOOKUP_URL_KEY in preferences, otherwise the
            // default applies. The space-stripped mac is appended directly, so the base must end
            // with a slash.
            URL url = new URL(PreferenceUtil.getString(LOOKUP_URL_KEY, LOOKUP_URL_DEFAULT) + mac.replace(" ", ""));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5 * 1000);
            connection.setRequestMethod("GET");
            InputStream inStream = connection.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            // Lines are joined with no separator, so the reply becomes one string.
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            reader.close();
            //关闭资源
            inputStreamReader.close();
            inStream.close();
            // A reply containing "Too Many" leads to a recursive retry while retryCount is below
            // 2. After two retries, a third such reply is classified like any other and the count
            // is reset to 0.
            if (result.contains("Too Many") && retryCount < 2) {
                retryCount++;
                Log.e("TAG", "getType:TooMany ");
                return fetchVendor(address, mac);
            }
            retryCount = 0;
            Log.e("TAG", "getType: mac1:" + result);
            // isLast holds when checkedCount equals the index of the final address: for 5
            // addresses, that is when checkedCount is 4.
            boolean isLast = checkedCount == macAddresses.size() - 1;
            // A true result from classifyDevice counts the device as safe; false counts it as
            // suspicious.
            if (DeviceClassifier.classifyDevice(address, result, isLast)) {
                ScanState.safeCount++;
            } else {

                ScanState.suspiciousCount++;

            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity == null) return;
                    Log.e("TAG", "run: " + checkedCount + "/" + macAddresses.size());
                    // Integer division gives the percentage, e.g. 3 of 8 gives 37. The size check
                    // avoids dividing by zero when the list is empty.
                    if (progressBar != null && macAddresses.size() != 0) {
                        progressBar.setProgress(checkedCount * 100 / macAddresses.size());
                    }
                    scanNumberText.setText(ScanState.safeCount + "");

                }
            });
            // The JSON vendor field is only logged. A reply that is not JSON, or has no vendor
            // field, is logged as "null".
            String vendor = "null";
            if (!TextUtils.isEmpty(result)) {
                try {
                    String value = new JSONObject(result).getString("vendor");
                    if (!TextUtils.isEmpty(value)) {
                        vendor = value;
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
            Log.e("TAG", "getType: mac:" + address + "     " + vendor);
            return result.contains("error") ? "" : result.contains("OPPO") || result.contains("oppo") ? "OPPO" : result.contains("Smartisan") ? "Smartisan" :
                    result.contains("") ? "" :
                            result.contains("Apple") ? "Apple" :
                                    result.contains("") || result.contains("") ? "" :
                                            result.contains("") || result.contains("") ? "" :
                                                    result.contains("vivo") || result.contains("Vivo") ? "vivo" :
                                                            result.contains("MOBILE") || result.contains("Communications") ? "" : "";


        } catch (Throwable throwable) {
            // Because sneakyThrow is declared to return a RuntimeException, the throw compiles
            // without a throws clause, and callers receive the original exception.
            throw sneakyThrow(throwable);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Loads the page at base URL + mac + "__mac/", takes the text of the element with id
     * main_content and classifies address from it, never as the last one. On an IOException it
     * waits 400 ms, then falls back to fetchVendor with address as both arguments and returns that
     * result. It returns "" after a successful page lookup or when the fallback also fails.
     */
    public String fetchVendorFromSite(String address) {
        String mac = address.replace(" ", "");
        String url = PreferenceUtil.getString(LOOKUP_URL_KEY, LOOKUP_URL_DEFAULT) + mac + "__mac/";
        Log.e("TAG", "getType: " + url);
        Element content = null;
        try {
            Connection connection = Jsoup.connect(url);
            // Jsoup applies this two-second limit to both connecting and reading.
            connection.timeout(2000);

            content = connection.get().selectFirst("#main_content");
            Log.e("getType", "jsoup:" + content.text());

            boolean safe = DeviceClassifier.classifyDevice(address, content.text(), false);
            if (safe) {
                ScanState.safeCount++;
            } else {

                ScanState.suspiciousCount++;

            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Skips the update once the activity is finishing.
                    if (activity.isFinishing()) return;
                    Log.e("TAG", "run: " + checkedCount + "/" + macAddresses.size());
                    if (progressBar != null && macAddresses.size() != 0) {
                        progressBar.setProgress(checkedCount * 100 / macAddresses.size());
                    }
                    // When ads are not shown, or review state is on, the counter shows the safe
                    // count. Otherwise it shows checkedCount, but only while that is at most
                    // ScanState.foundCount. With foundCount 3, the display stops changing at 3.
                    if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
                        if (scanNumberText != null) {
                            scanNumberText.setText(ScanState.safeCount + "");
                        }
                    } else {
                        if (scanNumberText != null && checkedCount <= ScanState.foundCount) {
                            scanNumberText.setText(checkedCount + "");

                        }
                    }

                }
            });
        } catch (IOException e) {
            Log.e("TAG", "getType: " + e.toString());
            try {
                // The pause comes before the fallback request is sent.
                Thread.sleep(400);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
            try {
                // The fallback's result is returned as is. Any exception it throws is logged, and
                // the method then returns "".
                return fetchVendor(address, address);
            } catch (Exception throwable) {
                Log.e("TAG", "getType: " + throwable.toString());
                throwable.printStackTrace();
            }
            e.printStackTrace();
            Log.e("TAG", "getType: " + address);
        }
        return "";
    }


    @Override
    public int getLayout() {
        return R.layout.activity_anti_candid_shooting_poster_view;
    }

    // Rethrows any throwable, including checked exceptions, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
