// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): MobileAds.
package b.s;

import android.content.Context;

public class b_2 {
    /** initialize: nothing to set up. */
    public static void k(Context context, c.c.b.a.a.y.c_2 listener) {
    }

    /** setRequestConfiguration: nothing to configure. */
    public static void r(c.c.b.a.a.p configuration) {
    }
}
