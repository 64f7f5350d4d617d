// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): native-ad-loaded listener wrapper.
package c.c.b.a.e.a;

public class lg {
    public lg(c.c.b.a.a.c0.b_2.c_2 listener) {
    }
}
