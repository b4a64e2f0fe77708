// Stand-in for an obfuscated notch helper of the vendor SDK: lets a window use the cutout area and
// reports the cutout read from the window's insets once the decor view is laid out.
package g.j.a;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

public class b {
    public static final b instance = new b();

    public static b b() {
        return instance;
    }

    public void a(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    public void a(Activity activity, a.c callback) {
        View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            a.b result = new a.b();
            WindowInsets insets = decor.getRootWindowInsets();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    result.a = true;
                    result.b.addAll(cutout.getBoundingRects());
                }
            }
            callback.a(result);
        });
    }
}
