// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): LoadAdError (code a, message b, domain c_4).
package c.c.b.a.a;

public class m {
    public int a;
    public String b;
    public String c_4;
}
