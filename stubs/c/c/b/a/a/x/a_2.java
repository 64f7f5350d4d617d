// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): its internal checks and logging.
package c.c.b.a.a.x;

import android.util.Log;

public class a_2 {
    public static void e(Object value, String message) {
        if (value == null) throw new NullPointerException(message);
    }

    public static void T2(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void G2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
