// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): LoadAdError (code a, message b, domain c_4).
package c.c.b.a.a;

public class m {
    public final int a;
    public final String b;
    public final String c_4;

    public m(int code, String message, String domain) {
        a = code;
        b = message;
        c_4 = domain;
    }
}
