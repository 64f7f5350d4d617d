// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): InterstitialAdLoadCallback.
package c.c.b.a.a.t;

public abstract class d_2 {
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
    }

    /** With the interstitial (c_2). */
    public void onAdLoaded(Object ad) {
    }
}
