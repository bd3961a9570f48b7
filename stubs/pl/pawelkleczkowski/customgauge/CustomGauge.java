// Stand-in for CustomGauge: a View drawing its value against its end value as an arc over a grey track.
package pl.pawelkleczkowski.customgauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomGauge extends View {
    private static final float START_ANGLE = 135f, SWEEP_ANGLE = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int value, endValue = 100;

    /**
     * Reads none of the gauge's XML attributes from attrs, so angles, stroke width, colours and
     * end value stay fixed here, unlike the library, which takes them from those attributes.
     */
    public CustomGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(10 * context.getResources().getDisplayMetrics().density);
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public int getEndValue() {
        return endValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + half, top + half, left + size - half, top + size - half);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, paint);
        float fraction = endValue <= 0 ? 0 : Math.max(0, Math.min(1, (float) value / endValue));
        paint.setColor(Color.rgb(0xFF, 0x98, 0x00));
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE * fraction, false, paint);
    }
}
