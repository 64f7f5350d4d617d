// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): FullScreenContentCallback.
package c.c.b.a.a;

public abstract class l {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(a_2 error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
