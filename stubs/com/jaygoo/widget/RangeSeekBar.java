// Stand-in for the RangeSeekBar library (not served by a registry): a two-thumb bar over [min, max] whose thumbs
// are dragged by touch. setRules = set the range and select all of it (min, max, least gap x, cells E; E > 0 snaps
// to E steps), setValue = set both values, getCurrentRange() = {left, right}.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    /** Least gap between the two values. */
    public float x;
    /** Number of cells the range snaps to; 0 is continuous. */
    public int E;

    private float min = 0f, max = 100f, left = 0f, right = 100f;
    private boolean draggingLeft;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setRules(float min, float max, float reserve, int cells) {
        this.min = min;
        this.max = max;
        x = reserve;
        E = cells;
        setValue(min, max);
    }

    public void setValue(float leftValue, float rightValue) {
        left = snap(Math.max(min, Math.min(leftValue, max - x)));
        right = snap(Math.min(max, Math.max(rightValue, left + x)));
        invalidate();
    }

    public float[] getCurrentRange() {
        return new float[]{left, right};
    }

    private float snap(float value) {
        if (E <= 0 || max <= min) return value;
        float cell = (max - min) / E;
        return min + Math.round((value - min) / cell) * cell;
    }

    private float toX(float value) {
        return radius + (max > min ? (value - min) / (max - min) : 0f) * (getWidth() - 2 * radius);
    }

    private float toValue(float px) {
        float width = getWidth() - 2 * radius;
        return min + (width > 0 ? (px - radius) / width : 0f) * (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, cy, getWidth() - radius, cy, paint);
        paint.setColor(Color.rgb(33, 150, 243));
        canvas.drawLine(toX(left), cy, toX(right), cy, paint);
        paint.setColor(Color.rgb(76, 175, 80));
        canvas.drawCircle(toX(left), cy, radius, paint);
        paint.setColor(Color.rgb(244, 67, 54));
        canvas.drawCircle(toX(right), cy, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (3 * radius), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(value - left) <= Math.abs(value - right);
                // fall through: a tap moves the nearer thumb
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    setValue(Math.min(value, right - x), right);
                } else {
                    setValue(left, Math.max(value, left + x));
                }
                return true;
        }
        return true;
    }
}
