package com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The application: holds the application context for the screens and helpers that have none.
 */
public class MusicEditorApplication extends Application {

    public static Context context;

    /**
     * Set once an interstitial has been shown.
     */
    public static boolean isAdShown;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Ads are requested only when they can load, that is online.
     */
    public static boolean isAdsEnabled(Context context) {
        return isNetworkAvailable(context);
    }
}
