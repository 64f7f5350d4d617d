/*
 * Configures an AudioListFragment page with a localized title, an output folder from
 * AppUtils.getFolderPath(10014) and the type code 10014.
 */
package app.picker;

import app.common.AppUtils;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class SoundBoosterPage extends AudioListFragment {

    @Override
    public String getTitle() {
        return MusicEditorApplication.getAppContext().getString(R.string.msg_soundbooster);
    }

    @Override
    public String getOutputPath() {
        return AppUtils.getFolderPath(10014);
    }

    @Override
    public int getTypeCode() {
        // Kept equal to the code passed to getFolderPath above.
        return 10014;
    }

}
