// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): InitializationStatus.
package c.c.b.a.a.y;

public class b_2 {
}
