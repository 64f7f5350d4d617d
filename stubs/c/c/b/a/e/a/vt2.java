// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): AdLoader builder task; d() gives the builder (q).
package c.c.b.a.e.a;

import android.content.Context;

public class vt2 {
    public vt2(yt2 factory, Context context, String adUnitId, hd adapterCreator) {
    }

    public Object d(Context context, boolean flag) {
        return new q();
    }
}
