// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): AdLoader parcel (ct2.a).
package c.c.b.a.e.a;

public class ct2 {
    public static final ct2 a = new ct2();
}
