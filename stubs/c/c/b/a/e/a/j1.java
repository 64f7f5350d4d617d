// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): ad request builder (d = test device ids).
package c.c.b.a.e.a;

import java.util.ArrayList;
import java.util.List;

public class j1 {
    public final List<String> d = new ArrayList<>();
}
