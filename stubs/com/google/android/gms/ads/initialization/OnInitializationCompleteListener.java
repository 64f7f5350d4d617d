// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
