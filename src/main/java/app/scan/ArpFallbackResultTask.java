/*
 * Runs on a worker thread that ArpReadTask's branch for versions below Q starts, after
 * macAddresses has been filled with bare MAC strings. Each MAC goes to the view's
 * fetchVendorFromSite in turn, and checkedCount rises once per finished call. It then switches to
 * the UI thread to stop the scan animations and write two preference flags. It opens
 * WIFIResultActivity with request code 80 and hands it the view through a static field. One second
 * later it hides the scanner layout and shows the data layout.
 */
package app.scan;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.raldator.anti_candid_shooting.ui.AntiCandidShootingPosterView;
import com.raldator.anti_candid_shooting.ui.WIFIResultActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

/** ARP查询 - Android 10以下版本 */
public class ArpFallbackResultTask implements Runnable {
    public final AntiCandidShootingPosterView posterView;

    public ArpFallbackResultTask(AntiCandidShootingPosterView posterView) {
        this.posterView = posterView;
    }

    @Override
    public void run() {
        /** 遍历筛选数据集 */
        for (String mac : posterView.macAddresses) {
            posterView.fetchVendorFromSite(mac);
            // Incremented after each call returns, so it counts lookups already done, not lookups
            // started.
            posterView.checkedCount++;
        }
        /** 回到主线程展示结果 */
        posterView.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each animated view is null-checked separately, so a missing view skips only its
                // own clearAnimation.
                if (posterView.scanningLayout != null) {
                    posterView.scanningLayout.clearAnimation();
                }
                if (posterView.dangerIcon != null) {
                    posterView.dangerIcon.clearAnimation();
                }
                if (posterView.secondDangerIcon != null) {
                    posterView.secondDangerIcon.clearAnimation();
                }
                PreferenceUtil.put("is_show_ad", true);
                PreferenceUtil.put("bottom", false);
                // The launch is only queued here, so the static assignment below is in place
                // before the result screen's own code runs.
                posterView.activity.startActivityForResult(new Intent(
                        posterView.activity, WIFIResultActivity.class), 80);
                /** 保存检测视图供结果页使用 */
                WIFIResultActivity.posterView = posterView;

                // The no-argument Handler binds to the current thread's looper, which is the UI
                // thread inside runOnUiThread, so the layout swap also runs there after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only scannerLayout is checked; dataLayout is used without a null check.
                        if (posterView.scannerLayout == null) {
                            return;
                        }
                        posterView.scannerLayout.setVisibility(View.GONE);
                        posterView.dataLayout.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            }
        });
    }
}
