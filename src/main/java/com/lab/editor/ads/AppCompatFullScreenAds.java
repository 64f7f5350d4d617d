package com.lab.editor.ads;

import android.content.Context;

import com.lab.editor.acts.AppCompatSelectFIle;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;

import c.c.b.a.a.t.c_2;

/**
 * Shows the interstitial that the picker loaded, once a tool has been opened from it.
 */
public class AppCompatFullScreenAds {

    /**
     * Does nothing when no ad has loaded. The ad shows over the picker, which is its activity.
     */
    public static void showAd(Context context) {
        c_2 ad = AppCompatSelectFIle.interstitialAd;
        if (ad != null && AppCompatSelectFIle.instance != null) {
            MusicEditorApplication.isAdShown = true;
            ad.show(AppCompatSelectFIle.instance);
        }
    }
}
