/*
 * Works through the list that ArpReadTask builds on Q and above, where each entry is the
 * Arrays.toString form of one `ip neighbor` token array. It pulls the hardware address out of each
 * entry, passes it to fetchVendorFromSite and counts it. On the UI thread it then stops the
 * animations, opens WIFIResultActivity, hands it the view and swaps the layouts at once. That UI
 * step is skipped if the activity is already finishing.
 */
package app.scan;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.raldator.anti_candid_shooting.ui.AntiCandidShootingPosterView;
import com.raldator.anti_candid_shooting.ui.WIFIResultActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

/** ARP查询 - Android 10及以上版本 */
public class ArpResultTask implements Runnable {
    public final AntiCandidShootingPosterView posterView;

    public ArpResultTask(AntiCandidShootingPosterView posterView) {
        this.posterView = posterView;
    }

    @Override
    public void run() {
        /** 遍历所有mac */
        for (String entry : posterView.macAddresses) {
            String[] fields = entry.split(",");
            String address = fields[4];
            Log.e("TAG", "run: " + address);
            posterView.fetchVendorFromSite(address);
            posterView.checkedCount++;
        }
        /** 回到主线程展示结果 */
        posterView.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the activity is finishing, no animation is cleared and no result screen
                // opens.
                if (posterView.activity.isFinishing()) {
                    return;
                }
                /** 清除动画 */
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
                posterView.activity.startActivityForResult(new Intent(
                        posterView.activity, WIFIResultActivity.class), 80);
                /** 保存检测视图供结果页使用 */
                WIFIResultActivity.posterView = posterView;

                // The swap happens immediately, while the fallback task waits one second.
                posterView.scannerLayout.setVisibility(View.GONE);
                posterView.dataLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
