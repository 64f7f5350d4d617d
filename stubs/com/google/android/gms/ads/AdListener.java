// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): AdListener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
