package ui.activity;

import c.c.b.a.a.l;

import com.lab.editor.acts.AppCompatSelectFIle;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;

/**
 * Every shown override that ends the ad's life clears the shared static ad reference.
 */
public class SelectFileCallback extends l {

    public SelectFileCallback(SelectFileLoader selectFileLoader) {
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        // Clears the shared ad and the app-wide shown flag; a failed show clears only the ad.
        AppCompatSelectFIle.interstitialAd = null;
        MusicEditorApplication.isAdShown = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(c.c.b.a.a.a_2 error)
    {
        AppCompatSelectFIle.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent()
    {
    }
}
