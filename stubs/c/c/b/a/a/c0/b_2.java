// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): NativeAd and its loaded listener c_2.
package c.c.b.a.a.c0;

public class b_2 {
    public interface c_2 {
    }
}
