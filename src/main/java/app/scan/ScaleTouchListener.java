package app.scan;

import android.view.MotionEvent;
import android.view.View;

import com.raldator.anti_candid_shooting.base.BaseAntiCandidShootingConstraintLayout;

/**
 * Scales the touched view down to 95% on press and back to full size on release or cancel, each
 * over 50 ms.
 * The constructor argument is ignored.
 */
public class ScaleTouchListener implements View.OnTouchListener {
    public ScaleTouchListener(BaseAntiCandidShootingConstraintLayout context) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /** 按下 */
                v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                /** 抬起 */
                v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
                break;
        }
        // Returning false leaves the event unconsumed, so click handling still runs.
        return false;
    }
}
