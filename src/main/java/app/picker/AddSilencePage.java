/*
 * Creations tab for code 10013: AudioListFragment lists the files in the "AddSilence" folder under
 * AudioLab on external storage, creating the folder if missing, and reloads when a delete event
 * carries this code.
 */
package app.picker;

import app.common.AppUtils;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class AddSilencePage extends AudioListFragment {

    @Override
    public String getTitle() {
        return MusicEditorApplication.getAppContext().getString(R.string.creations_addedsilence);
    }

    @Override
    public String getOutputPath() {
        // The add silence screen saves into the folder of its code, 10013.
        return AppUtils.getFolderPath(10013);
    }

    @Override
    public int getTypeCode() {
        // Must match getFolderPath's code above, or deletes in this folder would not reload the
        // tab.
        return 10013;
    }
}
