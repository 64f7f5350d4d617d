// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): InterstitialAd. There is never an ad.
package c.c.b.a.a.t;

import android.content.Context;

public abstract class c_2 {
    /** Loads nothing. */
    public static void load(Context context, String adUnitId, a_2 request, d_2 callback) {
    }

    public abstract void setFullScreenContentCallback(com.google.android.gms.ads.FullScreenContentCallback callback);

    public abstract void show(android.app.Activity activity);
}
