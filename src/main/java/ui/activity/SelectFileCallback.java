/*
 * Full-screen ad callbacks for the file-selection screen's interstitial. When an ad stored by
 * SelectFileLoader is dismissed or fails to show, the static interstitialAd slot on
 * AppCompatSelectFIle is emptied.
 */
package ui.activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lab.editor.acts.AppCompatSelectFIle;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;

public class SelectFileCallback extends FullScreenContentCallback {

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
    public void onAdFailedToShowFullScreenContent(AdError error)
    {
        AppCompatSelectFIle.interstitialAd = null;
    }

    /**
     * Showing the ad changes no state.
     */
    @Override
    public void onAdShowedFullScreenContent()
    {
    }
}
