// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): AdSize.
package c.c.b.a.a;

import android.content.Context;

public class g {
    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize */
    public static g a(Context context, int width) {
        return new g();
    }
}
