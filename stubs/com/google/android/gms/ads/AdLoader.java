// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): AdLoader (native ads).
package com.google.android.gms.ads;

import android.content.Context;

public class AdLoader {
    public AdLoader(Context context, Object loader, c.c.b.a.e.a.ct2 parcel) {
    }

    /** Loads nothing. */
    public void loadAd(c.c.b.a.e.a.k1 request) {
    }
}
