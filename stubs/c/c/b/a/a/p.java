// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): RequestConfiguration.
package c.c.b.a.a;

import java.util.List;

public class p {
    public p(int childDirected, int underAge, String maxRating, List<String> testDeviceIds) {
    }
}
