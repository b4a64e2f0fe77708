/*
 * Draws the ruler view into a bitmap under native graphics. It checks that a black centimetre tick
 * lies every 10 mm down its height, with millimetres converted to pixels from the display density.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;

import com.raldator.ruler.ui.RulerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RulerTest {
    @Test
    public void centimetreTicksStandWhereTheDensityPutsThem() {
        MainActivity main = TestSupport.startApp();
        main.findViewById(R.id.tv_tab_ruler).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RulerView ruler = main.findViewById(R.id.rulerView);
        Bitmap bitmap = Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888);
        ruler.draw(new Canvas(bitmap));
        float mm = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, ruler.getResources().getDisplayMetrics());
        // At xhdpi, which is 320 dpi, 1 mm is 320 / 25.4 ≈ 12.6 px, so 1 cm is about 126 px.
        assertEquals(320 / 25.4f, mm, 0.01f);
        // Only the centimetre ticks, 30 % of the width, reach a quarter of the width.
        int x = ruler.getWidth() / 4;
        int centimetres = 0;
        // k counts millimetres in steps of ten. The loop stops before the last pixel row so that
        // getPixel stays inside the bitmap.
        for (int k = 10; k * mm < ruler.getHeight() - 1; k += 10, centimetres++) {
            assertEquals("tick at " + k / 10 + " cm", Color.BLACK, bitmap.getPixel(x, (int) (k * mm)));
            // The 5 mm row just before each centimetre must not be black at this x. This catches
            // shorter ticks that are drawn too long.
            assertNotEquals(Color.BLACK, bitmap.getPixel(x, (int) ((k - 5) * mm)));
        }
        // Every whole centimetre that fits in the height must have been checked. For example, a
        // height of 1000 px gives (int)(1000 / 126) = 7.
        assertEquals((int) (ruler.getHeight() / (10 * mm)), centimetres);
    }
}
