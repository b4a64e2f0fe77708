/*
 * Fills posterView.macAddresses from the system neighbor table and starts the matching result task
 * on a new thread. The source depends on the SDK level. On Q and above it runs `ip neighbor` and
 * stores each whole token array as one string. Below Q it reads fixed columns of /proc/net/arp and
 * stores only the MAC. On Q and above, a failure restores the layouts and shows a toast. Below Q,
 * a failure to open the file ends the task silently without a result task, while a bad line skips
 * only that line.
 */
package app.scan;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.raldator.anti_candid_shooting.ui.AntiCandidShootingPosterView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** ARP读取任务 */
public class ArpReadTask implements Runnable {
    public final AntiCandidShootingPosterView posterView;

    public ArpReadTask(AntiCandidShootingPosterView posterView) {
        this.posterView = posterView;
    }

    @Override
    public void run() {
        // Nothing runs once the activity is finishing, not even the reset of the list and counter.
        if (posterView.activity.isFinishing()) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Both branches reset the counter and assign a new list rather than clearing the old
            // one, so the result task iterates only this run's entries.
            posterView.checkedCount = 0;
            /** 新建数据集 */
            posterView.macAddresses = new ArrayList<>();
            Process process = null;
            try {
                /** ip neigh方式 */
                process = Runtime.getRuntime().exec("ip neighbor");
                // The exit code is read only after the process ends; a non-zero code falls into
                // the same catch branch as any I/O error.
                process.waitFor();
                if (process.exitValue() != 0) {
                    throw new Exception("Unable to access ARP entries");
                }
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(process.getInputStream(), "UTF-8"));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    String[] neighborLine = line.split("\\s+");
                    // Lines with four or fewer tokens are skipped, because index 4 is read later.
                    if (neighborLine != null && neighborLine.length > 4) {
                        InetAddress neighborAddress = InetAddress.getByName(neighborLine[0]);
                        // Link-local neighbors, such as fe80:: IPv6 entries, and loopback entries
                        // are dropped.
                        if (!neighborAddress.isLinkLocalAddress() &&
                                !neighborAddress.isLoopbackAddress()) {
                            /** 数据集添加条目 */
                            posterView.macAddresses.add(Arrays.toString(neighborLine));
                        }
                    }
                }

                bufferedReader.close();

                Log.e("scanner", "readArp: mac= " + posterView.macAddresses.size());
                // The result task starts only on success; on any exception no result screen opens,
                // the scan stops and the start button shows again.
                new Thread(new ArpResultTask(posterView)).start();
                return;
            } catch (Exception error) {
                Log.e("TAG", "readArpTwo: " + error.toString());
                // This restores the same idle layout the result tasks leave, but no result screen
                // opens; these views are used without the null checks the result tasks apply.
                posterView.scanningLayout.clearAnimation();
                posterView.dangerIcon.clearAnimation();
                posterView.secondDangerIcon.clearAnimation();
                posterView.scannerLayout.setVisibility(View.GONE);
                posterView.dataLayout.setVisibility(View.VISIBLE);
                Toast.makeText(posterView.activity, "检测失败，无法读取局域网设备列表", Toast.LENGTH_LONG).show();
            } finally {
                if (process != null) {
                    // Runs on success and on failure alike, so the child process never outlives
                    // this task.
                    process.destroy();
                }
            }

        } else {
            posterView.checkedCount = 0;
            /** 新建数据集 */
            posterView.macAddresses = new ArrayList<>();
            try {
                /** 读取/proc/net/arp方式 */
                BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    try {
                        line = line.trim();
                        // The MAC column is read up to index 63, so shorter lines can't hold all
                        // three columns and are skipped.
                        if (line.length() < 63) {
                            continue;
                        }

                        // Any line containing "IP", in any case, is dropped; this removes the
                        // column header line.
                        if (line.toUpperCase(Locale.US).contains("IP")) {
                            continue;
                        }

                        // Columns are taken by fixed position: 0 to 17 for the IP, 29 to 32 for
                        // the flag and 41 to 63 for the MAC, each trimmed of padding.
                        String ip = line.substring(0, 17).trim();
                        String flag = line.substring(29, 32).trim();
                        String mac = line.substring(41, 63).trim();

                        InetAddress neighborAddress = InetAddress.getByName(ip);
                        if (neighborAddress.isLinkLocalAddress() || neighborAddress.isLoopbackAddress()) {
                            continue;
                        }

                        // Entries whose MAC is all zeros are not added to the list.
                        if (!mac.contains("00:00:00:00:00:00")) {
                            /** 数据集添加条目 */
                            posterView.macAddresses.add(mac);
                            Log.e("scanner", "readArp: mac= " + line);
                            Log.e("scanner", "readArp: mac= " + mac + " ; ip= " + ip + " ;flag= " + flag);
                        }

                    } catch (Exception error) {

                    }
                }
                bufferedReader.close();

                Log.e("scanner", "readArp: mac= " + posterView.macAddresses.size());
                // The list holds plain MACs here, which ArpFallbackResultTask passes straight to
                // the lookup.
                new Thread(new ArpFallbackResultTask(posterView)).start();

            } catch (Exception error) {

            }
        }
    }
}
