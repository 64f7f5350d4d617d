// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): RequestConfiguration.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public RequestConfiguration(int childDirected, int underAge, String maxRating, List<String> testDeviceIds) {
    }
}
