// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): FullScreenContentCallback.
package c.c.b.a.a;

public abstract class l {
    /** onAdDismissedFullScreenContent */
    public void a() {
    }

    /** onAdFailedToShowFullScreenContent */
    public void b(a_2 error) {
    }

    /** onAdShowedFullScreenContent */
    public void c() {
    }
}
