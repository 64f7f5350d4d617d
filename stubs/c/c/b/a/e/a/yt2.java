// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): ad-manager client factory.
package c.c.b.a.e.a;

public class yt2 {
}
