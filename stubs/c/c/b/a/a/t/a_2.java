// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): AdRequest and its builder a_3.
package c.c.b.a.a.t;

public class a_2 {
    public a_2(a_3 builder) {
    }

    public static class a_3 {
    }
}
