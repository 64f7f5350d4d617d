// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): InterstitialAd. There is never an ad: a load reports "no fill" on the main looper.
package c.c.b.a.a.t;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class c_2 {
    /** load */
    public static void d(Context context, String adUnitId, a_2 request, final d_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(new c.c.b.a.a.m(3, "No ad to show (ads stand-in).", "stand-in"));
            }
        });
    }

    /** setFullScreenContentCallback */
    public abstract void a(c.c.b.a.a.l callback);

    /** show */
    public abstract void b(android.app.Activity activity);
}
