/*
 * Configures an AudioListFragment page with a localized title, an output folder from
 * AppUtils.getFolderPath(10011) and the type code 10011.
 */
package app.picker;

import app.common.AppUtils;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class SpeedEditPage extends AudioListFragment {

    @Override
    public String getTitle() {
        return MusicEditorApplication.getAppContext().getString(R.string.msg_speededit);
    }

    @Override
    public String getOutputPath() {
        return AppUtils.getFolderPath(10011);
    }

    @Override
    public int getTypeCode() {
        // Kept equal to the code passed to getFolderPath above.
        return 10011;
    }
}
