// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): MobileAds.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Nothing to set up. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }

    /** Nothing to configure. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
