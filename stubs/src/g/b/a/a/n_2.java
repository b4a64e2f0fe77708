// Stand-in for an obfuscated size helper of the vendor SDK: dp to px on this display.
package g.b.a.a;

import android.content.res.Resources;

public class n_2 {
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
