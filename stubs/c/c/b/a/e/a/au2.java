// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): client registry (au2.g.b = the ad-manager client factory).
package c.c.b.a.e.a;

public class au2 {
    public static final au2 g = new au2();
    public final yt2 b = new yt2();
}
