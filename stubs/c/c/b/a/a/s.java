// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): VideoOptions and its builder a_2.
package c.c.b.a.a;

public class s {
    public s(a_2 builder) {
    }

    public static class a_2 {
        /** startMuted */
        public boolean a;
    }
}
