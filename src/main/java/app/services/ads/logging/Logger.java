package app.services.ads.logging;

import android.util.Log;

/**
 * Error log of the app's helpers.
 */
public class Logger {
    public static void error(String message, Throwable error) {
        Log.e("AudioLab", message, error);
    }
}
