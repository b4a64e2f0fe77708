/*
 * Starts a new scan on the view that the result tasks stored in WIFIResultActivity.posterView,
 * then closes the result screen. It relies on that static field being set before this screen
 * opened.
 */
package app.scan;

import android.view.View;

import com.raldator.anti_candid_shooting.ui.WIFIResultActivity;

public class ResultClickListener implements View.OnClickListener {
    public final WIFIResultActivity activity;

    public ResultClickListener(WIFIResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WIFIResultActivity.posterView.startScanning();
        activity.finish();
    }
}
