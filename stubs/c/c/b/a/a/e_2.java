// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): AdLoader (native ads).
package c.c.b.a.a;

import android.content.Context;

public class e_2 {
    public e_2(Context context, Object loader, c.c.b.a.e.a.ct2 parcel) {
    }

    /** loadAd: loads nothing. */
    public void a(c.c.b.a.e.a.k1 request) {
    }
}
