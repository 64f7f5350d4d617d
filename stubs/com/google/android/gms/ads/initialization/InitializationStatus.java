// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): InitializationStatus.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
