// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): InterstitialAdLoadCallback.
package c.c.b.a.a.t;

public abstract class d_2 {
    /** onAdFailedToLoad */
    public void a(c.c.b.a.a.m error) {
    }

    /** onAdLoaded, with the interstitial (c_2) */
    public void b(Object ad) {
    }
}
