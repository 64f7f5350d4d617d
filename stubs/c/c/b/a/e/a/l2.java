// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): video options parcel.
package c.c.b.a.e.a;

public class l2 {
    public l2(com.google.android.gms.ads.VideoOptions videoOptions) {
    }
}
