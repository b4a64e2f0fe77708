/*
 * Closes the result screen on click, ignoring clicks that fall inside the shared 500 ms debounce
 * window of DeviceClassifier.isFastClick.
 */
package app.scan;

import android.view.View;

import com.raldator.anti_candid_shooting.ui.WIFIResultActivity;

public class BackClickListener implements View.OnClickListener {
    public final WIFIResultActivity activity;

    public BackClickListener(WIFIResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DeviceClassifier.isFastClick()) {
            return;
        }
        activity.finish();
    }
}
