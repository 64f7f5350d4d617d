/*
 * Strategies that turn a swipe fraction from 0 to 1 into progress for the indicator's two edges
 * and a thickness scale. SMOOTH moves the left edge with a cubic accelerate curve and the right
 * edge with a cubic decelerate curve, so the bar stretches mid-swipe and settles at either end.
 * LINEAR moves both edges at the raw fraction and keeps the thickness at 1.
 */
package app.tabs.indicator;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public abstract class TabInterpolator
{
    public static final TabInterpolator SMOOTH = new SmoothInterpolator();
    public static final TabInterpolator LINEAR = new LinearInterpolator();

    public float scale(float position) {
        return 1.0f;
    }

    public abstract float leftProgress(float position);

    public abstract float rightProgress(float position);

    public static class SmoothInterpolator extends TabInterpolator {

        public final Interpolator startInterpolator = new AccelerateInterpolator(3);
        public final Interpolator endInterpolator = new DecelerateInterpolator(3);

        @Override
        public float scale(float position) {
            // AccelerateInterpolator(3) gives t⁶ and DecelerateInterpolator(3) gives 1 − (1 − t)⁶.
            // At t = 0 and t = 1 the result is 1, so the scale is 1. At 0.5 it is about 1 − 0.016
            // + 0.984 = 1.97, giving a scale near 0.51, roughly half thickness.
            float inv = 1 - startInterpolator.getInterpolation(position)
                    + endInterpolator.getInterpolation(position);
            return 1 / inv;
        }

        @Override
        public float leftProgress(float position) {
            // The edge that trails toward the next tab starts slowly, while rightProgress lets the
            // leading edge move quickly.
            return startInterpolator.getInterpolation(position);
        }

        @Override
        public float rightProgress(float position) {
            return endInterpolator.getInterpolation(position);
        }
    }

    public static class LinearInterpolator extends TabInterpolator {

        @Override
        public float leftProgress(float position) {
            return position;
        }

        @Override
        public float rightProgress(float position) {
            return position;
        }
    }
}
