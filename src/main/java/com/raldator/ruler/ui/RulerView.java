/*
 * Draws a ruler along whichever side is longer. It converts one millimetre to pixels from the
 * display metrics and steps through whole millimetres up to the edge. Tick length is a fraction of
 * the short side, and each centimetre mark carries its number. init records the SecurityVerify
 * result and redraws; until then verified stays true, so no notice is painted.
 */
package com.raldator.ruler.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * An on-screen ruler along the view's long edge in real millimetres: a tick each millimetre, a
 * longer one each 5 mm and the longest, numbered, each centimetre.
 */
public class RulerView extends View {
    public BFYBaseActivity activity;
    public boolean verified = true;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint noticePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        noticePaint.setColor(getResources().getColor(R.color.color_e94c4c_100, null));
        noticePaint.setTextSize(paint.getTextSize());
    }

    public void init(BFYBaseActivity activity, String security) {
        this.activity = activity;
        verified = SecurityVerify.securityPackageName(activity.getPackageName(), security);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean vertical = getHeight() >= getWidth();
        float length = vertical ? getHeight() : getWidth();
        float depth = vertical ? getWidth() : getHeight();
        // Pixels per millimetre from the display metrics; at 320 dpi this is 320 / 25.4 ≈ 12.6 px.
        float mm = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, getResources().getDisplayMetrics());
        // The condition includes a mark that falls exactly on the far edge.
        for (int i = 0; i * mm <= length; i++) {
            float at = i * mm;
            // Each tick is a fraction of the short side: with depth 360 px a centimetre tick is
            // 108 px, a 5 mm tick 72 px and any other 43.2 px.
            float tick = depth * (i % 10 == 0 ? 0.3f : i % 5 == 0 ? 0.2f : 0.12f);
            if (vertical) {
                canvas.drawLine(0, at, tick, at, paint);
            } else {
                canvas.drawLine(at, 0, at, tick, paint);
            }
            // The zero mark gets a tick but no number; i = 20 prints 2, the centimetre count.
            if (i % 10 == 0 && i > 0) {
                String number = String.valueOf(i / 10);
                float gap = paint.getTextSize() / 2;
                if (vertical) {
                    canvas.drawText(number, tick + gap, at + gap, paint);
                } else {
                    canvas.drawText(number, at - gap / 2, tick + paint.getTextSize(), paint);
                }
            }
        }
        if (!verified) {
            // The notice wraps at half the short side and is drawn on a translated canvas, which
            // is restored afterwards so later drawing is not shifted.
            StaticLayout notice = new StaticLayout(getResources().getString(R.string.security_notice), noticePaint,
                    (int) (depth * 0.5f), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            canvas.save();
            canvas.translate(vertical ? depth * 0.45f : length / 3, vertical ? length / 2 : depth * 0.45f);
            notice.draw(canvas);
            canvas.restore();
        }
    }
}
