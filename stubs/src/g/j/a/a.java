// Stand-in for an obfuscated notch helper of the vendor SDK: the cutout report and its callback.
package g.j.a;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class a {
    /** a: the window has a display cutout; b: the cutout rects. */
    public static class b {
        public boolean a;
        public List<Rect> b = new ArrayList<>();
    }

    public interface c {
        void a(b result);
    }
}
