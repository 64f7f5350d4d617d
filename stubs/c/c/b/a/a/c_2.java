// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): AdListener.
package c.c.b.a.a;

public abstract class c_2 {
    /** onAdFailedToLoad */
    public void c(m error) {
    }
}
