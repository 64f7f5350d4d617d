// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): InterstitialAd. There is never an ad.
package c.c.b.a.a.t;

import android.content.Context;

public abstract class c_2 {
    /** load: loads nothing. */
    public static void d(Context context, String adUnitId, a_2 request, d_2 callback) {
    }

    /** setFullScreenContentCallback */
    public abstract void a(c.c.b.a.a.l callback);

    /** show */
    public abstract void b(android.app.Activity activity);
}
