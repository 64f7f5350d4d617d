// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): AdError.
package com.google.android.gms.ads;

public class AdError {
}
