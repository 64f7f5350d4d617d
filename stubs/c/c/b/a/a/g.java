// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): AdSize.
package c.c.b.a.a;

import android.content.Context;

public class g {
    public final int width;

    public g(int width) {
        this.width = width;
    }

    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize */
    public static g a(Context context, int width) {
        return new g(width);
    }
}
