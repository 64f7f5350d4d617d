// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): AdError.
package c.c.b.a.a;

public class a_2 {
}
