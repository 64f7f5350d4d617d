// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): OnInitializationCompleteListener.
package c.c.b.a.a.y;

public interface c_2 {
    void a(b_2 status);
}
