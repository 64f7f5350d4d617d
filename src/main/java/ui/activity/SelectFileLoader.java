/*
 * Ad-load callback that stores a loaded ad in AppCompatSelectFIle's static interstitialAd slot and
 * clears that slot when loading fails.
 */
package ui.activity;

import com.google.android.gms.ads.LoadAdError;
import com.lab.editor.acts.AppCompatSelectFIle;

public class SelectFileLoader extends c.c.b.a.a.t.d_2
{

    public SelectFileLoader(AppCompatSelectFIle appcompatselectfile)
    {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error)
    {
        AppCompatSelectFIle.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(Object obj)
    {
        AppCompatSelectFIle.interstitialAd = (c.c.b.a.a.t.c_2)obj;
        // The content callback is attached at load time so that a later dismissal or failed show
        // clears the slot again.
        AppCompatSelectFIle.interstitialAd.setFullScreenContentCallback(new SelectFileCallback(this));
    }
}
