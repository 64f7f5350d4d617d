// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): ad loader.
package c.c.b.a.e.a;

public class y1 {
    public y1(z1 loader) {
    }
}
