/*
 * Shrinks a touched view to 95% on press and restores it on release or cancel, each over 50 ms.
 * Returning false leaves the event unconsumed, so click listeners still fire. Other actions, such
 * as moves, change nothing.
 */
package app.scan;

import android.view.MotionEvent;
import android.view.View;

public final class FinalScaleTouchListener implements View.OnTouchListener {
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
        return false;
    }
}
