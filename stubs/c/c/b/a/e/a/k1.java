// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): ad request.
package c.c.b.a.e.a;

public class k1 {
    public k1(j1 builder) {
    }
}
