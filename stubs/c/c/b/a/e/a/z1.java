// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): empty ad loader.
package c.c.b.a.e.a;

public class z1 {
}
