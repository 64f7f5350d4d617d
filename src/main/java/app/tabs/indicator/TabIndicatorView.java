/*
 * A horizontal LinearLayout of tab views that paints its own selection indicator, top and bottom
 * borders and vertical dividers between tabs. Every style value is read once in the constructor
 * from TabStripStyleable.attrs into final fields. drawIndicator runs from onDraw, below the tabs,
 * or from dispatchDraw, over them, depending on drawAfterChildren. Each draw reads
 * selectedPosition and positionOffset as they stand at that moment, and TabInterpolator sets how
 * the bar's edges move and how thick it is between two tabs.
 */
package app.tabs.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.common.AppUtils;

public class TabIndicatorView extends LinearLayout
{
    public final Paint indicatorPaint;
    public final Paint dividerPaint;
    public final  boolean drawAfterChildren;
    public final int indicatorHeight;
    public final int indicatorWidth;
    public final int indicatorGravity;
    public final float cornerRadius;
    public final boolean fillEnabled;
    public final boolean useViewWidth;
    public final boolean drawBeforeChildren;
    public final float dividerPosition;
    public final int dividerWidth;
    public final int topBorderHeight;
    public final int topBorderColor;
    public final int bottomBorderHeight;
    public final int bottomBorderColor;
    public final Paint borderPaint;
    /**
     * When null, defaultColorizer is used. drawIndicator casts whichever one applies to
     * IndicatorColors, so any other TabColorizer type throws ClassCastException while drawing.
     */
    public SmartTabLayout.TabColorizer colorizer;
    public final IndicatorColors defaultColorizer;
    public TabInterpolator interpolator;
    public int selectedPosition;
    /**
     * Fraction of the move from selectedPosition toward the next tab. 0 draws the bar exactly
     * under the selected tab.
     */
    public float positionOffset;
    public int pendingScroll;
    /**
     * One rectangle is reused on every draw so that drawing allocates nothing.
     */
    public final RectF indicatorRect = new RectF();

    public final void drawIndicator(Canvas canvas)
    {
        final int height = getHeight();
        final int width = getWidth();
        final int childCount = getChildCount();

        final SmartTabLayout.TabColorizer colorizer = this.colorizer != null ? this.colorizer : defaultColorizer;
        boolean rtl = AppUtils.isLayoutRtl(this);
        // With drawBeforeChildren set, the borders are painted first and the indicator covers
        // them; otherwise the checks after the indicator paint the borders over it.
        if (drawBeforeChildren)
            drawTopBorder(canvas, 0, width);

        if (drawBeforeChildren)
            drawBottomBorder(canvas, 0, width, height);

        if (childCount > 0) {
            View selectedTab = getChildAt(selectedPosition);
            int start = AppUtils.getStart(selectedTab, useViewWidth);
            int end = AppUtils.getEnd(selectedTab, useViewWidth);

            int left = start;
            int right = end;
            float thickness = indicatorHeight;

            // In right-to-left layouts the start edge lies to the right, so the two ends are
            // swapped.
            if (rtl) {
                left = end;
                right = start;
            }
            int[] indicatorColors = ((IndicatorColors) colorizer).colors;
            // Colors cycle by position. With 3 colors, tab 4 uses colors[1].
            int color = indicatorColors[selectedPosition % indicatorColors.length];
            // Blending and sliding happen only while a next tab exists, so the last tab never
            // reads past the end.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = indicatorColors[(selectedPosition + 1) % indicatorColors.length];
                if (color != nextColor) {
                    // blendColors weights its first argument by the ratio. At offset 0.25 the
                    // result is 25% of the next color and 75% of the current one.
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                int nextStart = AppUtils.getStart(nextTitle, useViewWidth);
                int nextEnd = AppUtils.getEnd(nextTitle, useViewWidth);

                // Each edge moves toward the next tab by its own progress. With LINEAR at 0.5, tab
                // 0..100 and next tab 100..200 give a bar from 50 to 150.
                float leftProgress = interpolator.leftProgress(positionOffset);
                float rightProgress = interpolator.rightProgress(positionOffset);
                float scale = interpolator.scale(positionOffset);
                if (rtl) {
                    right = (int) (leftProgress * nextStart
                            + (1.0f - leftProgress) * right);
                    left = (int) (rightProgress * nextEnd
                            + (1.0f - rightProgress) * left);
                } else {
                    left = (int) (leftProgress * nextStart
                            + (1.0f - leftProgress) * left);
                    right = (int) (rightProgress * nextEnd
                            + (1.0f - rightProgress) * right);
                }

                // The thickness follows the interpolator's scale; SMOOTH thins the bar mid-swipe.
                thickness *= scale;
            }

            // A height of 0 or an indicatorWidth of 0 turns the indicator off, but the borders and
            // dividers are still drawn.
            if (indicatorHeight > 0 && indicatorWidth != 0) {
                float top;
                // 1 = top, 2 = center, anything else = bottom
                switch (indicatorGravity) {
                    case 1:
                        // top is the bar's vertical center. Centering at half the bar height puts
                        // its upper edge at y = 0.
                        top = indicatorHeight / 2f;
                        break;

                    case 2:
                        top = height / 2f;
                        break;

                    default:
                        // With height 48 and indicatorHeight 8, the center is 44 and the bar spans
                        // 40 to 48.
                        top = height - indicatorHeight / 2f;
                        break;
                }

                float halfIndicatorHeightVariance = thickness / 2f;
                float tabIndicatorBottom = top + halfIndicatorHeightVariance;
                float tabIndicatorTop = top - halfIndicatorHeightVariance;

                indicatorPaint.setColor(color);
                // -1 is the layout default, matching the tab's full span. Any other width is
                // centered in the span: span 100 and width 40 inset each side by 30.
                if (indicatorWidth == -1) {
                    indicatorRect.set(left, tabIndicatorTop, right, tabIndicatorBottom);
                } else {
                    float halfIndicatorWidthVariance = Math.abs(left - right) - indicatorWidth;
                    halfIndicatorWidthVariance /= 2.0f;
                    indicatorRect.set(left + halfIndicatorWidthVariance, tabIndicatorTop, right - halfIndicatorWidthVariance, tabIndicatorBottom);
                }

                if (cornerRadius > 0f) {
                    canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, indicatorPaint);
                } else {
                    canvas.drawRect(indicatorRect, indicatorPaint);
                }
            }
        }
        if (!drawBeforeChildren)
            drawTopBorder(canvas, 0, width);

        if (!drawBeforeChildren)
            drawBottomBorder(canvas, 0, getWidth(), height);

        if (dividerWidth > 0) {
            // dividerPosition is clamped to 0..1 as a fraction of the view height. With the fixed
            // 0.5 and height 48, dividers are 24 px tall, from 12 to 36.
            int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerPosition), 1f) * height);
            SmartTabLayout.TabColorizer dividerColorizer = this.colorizer;
            if (dividerColorizer == null)
            {
                dividerColorizer = defaultColorizer;
            }

            int dividerTop = (height - dividerHeightPx) / 2;
            int dividerBottom = dividerTop + dividerHeightPx;

            boolean isRtl = AppUtils.isLayoutRtl(this);
            // A divider goes only between neighbouring tabs, so n tabs get n − 1 lines and a
            // single tab gets none.
            for (int i = 0; i < childCount - 1; i++) {
                View tab = getChildAt(i);

                int x = AppUtils.getEnd(tab, false);
                int marginEnd = AppUtils.getMarginEnd(tab);
                // The line sits past the tab's end margin, moving left in right-to-left layouts
                // and right otherwise.
                int separatorX = isRtl ? x - marginEnd : x + marginEnd;

                int[] dividerColors = ((IndicatorColors) dividerColorizer).dividerColors;
                dividerPaint.setColor(dividerColors[i % dividerColors.length]);

                canvas.drawLine(separatorX, dividerTop, separatorX, dividerBottom, dividerPaint);
            }
        }
    }
    public final void drawTopBorder(Canvas c, int left, int right)
    {
        if (topBorderHeight <= 0)
            return;
        borderPaint.setColor(topBorderColor);
        c.drawRect(left, 0, right, topBorderHeight, borderPaint);
    }
    public final void drawBottomBorder(Canvas c, int left, int right, int height)
    {
        if (bottomBorderHeight <= 0)
            return;

        borderPaint.setColor(bottomBorderColor);
        c.drawRect(left, height - bottomBorderHeight, right, height, borderPaint);
    }

    private static int blendColors(int color1, int color2, float ratio)
    {
        final float inverseRatio = 1f - ratio;
        // Each channel is a linear mix. With red 255 and 0 at ratio 0.25, the result is (int)
        // 63.75 = 63. Alpha is dropped, so the result is always opaque.
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }
    public static int withAlpha(int color, byte alpha) {
        // The defaults pass 38 and 32 of 255, giving the theme foreground at about 15% and 13%
        // opacity.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Holds the indicator and divider color arrays and returns an entry by position modulo the
     * array length, so colors repeat across tabs. An empty array makes the modulo divide by zero.
     */
    public static class IndicatorColors implements SmartTabLayout.TabColorizer
    {

        public int[] colors;
        public int[] dividerColors;

        @Override
        public int getIndicatorColor(int position) {
            return colors[position % colors.length];
        }

        @Override
        public int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Draws the indicator after the tabs, so it paints on top of them when drawAfterChildren
        // is set.
        super.dispatchDraw(canvas);
        if (drawAfterChildren)
            drawIndicator(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // LinearLayout calls this before drawing its children, so here the indicator sits below
        // the tabs.
        if (!drawAfterChildren)
            drawIndicator(canvas);
    }

    public TabIndicatorView(Context context, AttributeSet attrs)
    {
        super(context);

        // Without this, a ViewGroup skips onDraw and the indicator would never appear when
        // drawAfterChildren is false.
        setWillNotDraw(false);
        // Defaults are given in dp and converted by density. At density 2, the 8 dp indicator is
        // 16 px and the 2 dp bottom border is 4 px.
        float density = getResources().getDisplayMetrics().density;
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        int baseForeground = outValue.data;

        int defaultSelectedIndicatorColor = 0xFF33B5E5;
        float defaultSelectedIndicatorThickness = 8.0f * density;
        int defaultTopBorderColor = withAlpha(baseForeground, (byte) 38);
        // 0 dp, so no top border is drawn unless the attribute sets a height.
        int defaultTopBorderThickness = (int) (0.0f * density);
        int defaultBottomBorderColor = withAlpha(baseForeground, (byte) 38);
        int defaultBottomBorderThickness = (int) (2.0f * density);

        int defaultDividerColor = withAlpha(baseForeground, (byte) 32);
        final int defaultDividerThickness = (int) (1.0f * density);

        TypedArray a = context.obtainStyledAttributes(attrs, TabStripStyleable.attrs);
        boolean fillEnabled = a.getBoolean(14, false);
        boolean useViewWidth = a.getBoolean(23, false);

        boolean drawBeforeChildren = a.getBoolean(19, false);
        int interpolatorId = a.getInt(20, 0);

        int indicatorGravity = a.getInt(18, 0);
        int selectedIndicatorColor = a.getColor(15, defaultSelectedIndicatorColor);
        int indicatorColors = a.getResourceId(16, -1);
        int indicatorHeight = a.getDimensionPixelSize(21, (int) defaultSelectedIndicatorThickness);
        // getLayoutDimension defaults to -1 here, which drawIndicator reads as using the tab's
        // full width.
        int indicatorWidth = a.getLayoutDimension(22, -1);
        float cornerRadius = a.getDimension(17, 0 * density);
        int topBorderColor = a.getColor(24, defaultTopBorderColor);
        int topBorderHeight = a.getDimensionPixelSize(25, defaultTopBorderThickness);
        int bottomBorderColor = a.getColor(27, defaultBottomBorderColor);
        int bottomBorderHeight = a.getDimensionPixelSize(28, defaultBottomBorderThickness);

        int dividerColor = a.getColor(10, defaultDividerColor);
        int dividerColors = a.getResourceId(11, -1);
        int dividerWidth = a.getDimensionPixelSize(12, defaultDividerThickness);
        boolean drawAfterChildren = a.getBoolean(13, false);
        a.recycle();

        // A single color array makes every tab use one color, and then no blend happens between
        // tabs.
        final int[] colors = (indicatorColors == -1) ? new int[]{selectedIndicatorColor} :
                getResources().getIntArray(indicatorColors);

        final int[] dividers = dividerColors == -1 ? new int[]{dividerColor} :
                getResources().getIntArray(dividerColors);

        defaultColorizer = new IndicatorColors();
        defaultColorizer.colors = colors;
        defaultColorizer.dividerColors = dividers;

        this.topBorderHeight = topBorderHeight;
        this.topBorderColor = topBorderColor;
        this.bottomBorderHeight = bottomBorderHeight;
        this.bottomBorderColor = bottomBorderColor;
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.fillEnabled = fillEnabled;
        this.useViewWidth = useViewWidth;
        this.drawBeforeChildren = drawBeforeChildren;

        this.indicatorHeight = indicatorHeight;
        this.indicatorWidth = indicatorWidth;
        this.indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.cornerRadius = cornerRadius;
        this.indicatorGravity = indicatorGravity;

        this.dividerPosition = 0.5f;
        this.dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The divider is drawn as a line, so its pixel width becomes the stroke width.
        this.dividerPaint.setStrokeWidth(dividerWidth);
        this.dividerWidth = dividerWidth;
        this.drawAfterChildren = drawAfterChildren;

        // 0 = smooth, 1 = linear
        switch (interpolatorId) {
            case 0:
                interpolator = TabInterpolator.SMOOTH;
                break;

            case 1:
                interpolator = TabInterpolator.LINEAR;
                break;

            default:
                // Any other value makes construction, and so inflation of the layout, fail.
                throw new IllegalArgumentException("Unknown id: " + interpolatorId);
        }
    }
}
