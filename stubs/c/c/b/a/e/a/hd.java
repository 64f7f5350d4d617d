// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): mediation adapter creator.
package c.c.b.a.e.a;

public class hd {
}
