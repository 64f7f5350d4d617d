// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError {
    private int code;
    private String message;
    private String domain;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
