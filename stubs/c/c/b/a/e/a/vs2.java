// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): AdListener wrapper.
package c.c.b.a.e.a;

public class vs2 {
    public vs2(com.google.android.gms.ads.AdListener listener) {
    }
}
