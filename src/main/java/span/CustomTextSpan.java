/*
 * Draws a white label at 80% of the line's text size on a rounded box in a resource colour, in
 * place of the covered characters; getSize and draw both work on copies of the line's paint.
 */
package span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import resource.ResourceUtils;

/**
 * Draws a small label (such as "定制") on a rounded background of the given colour in place of the
 * characters it covers.
 */
public class CustomTextSpan extends ReplacementSpan {

    private final int color;
    private final String text;
    private final float density;

    public CustomTextSpan(Context context, int colorRes, String text) {
        this.color = ResourceUtils.getColor(context, colorRes);
        this.text = text;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    private float labelTextSize(Paint paint) {
        return paint.getTextSize() * 0.8f;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
        Paint labelPaint = new Paint(paint);
        labelPaint.setTextSize(labelTextSize(paint));
        // The box draw paints is 6dp wider than the text and starts at x, so about 4dp of space
        // follows it. fm is left untouched, keeping the line's height. E.g. 40px text gives a 32px
        // label; if it measures 64px at density 2, 84px is reserved.
        return (int) (labelPaint.measureText(text) + 10 * density);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence source, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Paint labelPaint = new Paint(paint);
        labelPaint.setTextSize(labelTextSize(paint));
        float width = labelPaint.measureText(text) + 6 * density;
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        float height = metrics.descent - metrics.ascent + 2 * density;
        // Ascent is negative, so this is the middle of the line's ascent-to-descent band around
        // baseline y, where the box is centred.
        float centerY = y + (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2;
        RectF rect = new RectF(x, centerY - height / 2, x + width, centerY + height / 2);
        labelPaint.setColor(color);
        labelPaint.setAntiAlias(true);
        canvas.drawRoundRect(rect, 2 * density, 2 * density, labelPaint);
        labelPaint.setColor(0xFFFFFFFF);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline is shifted so the label's own ascent-descent middle lands on centerY, the
        // box's centre.
        canvas.drawText(text, rect.centerX(), centerY - (metrics.ascent + metrics.descent) / 2, labelPaint);
    }
}
