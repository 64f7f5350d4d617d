/*
 * A list page for the convert screen's creations. Its title comes from a string resource, and its
 * output folder and type code both use 10004, which must stay equal.
 */
package app.picker;

import app.common.AppUtils;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class ConvertPage extends AudioListFragment {

    @Override
    public String getTitle() {
        return MusicEditorApplication.getAppContext().getString(R.string.creations_converted);
    }

    @Override
    public String getOutputPath() {
        // The convert screen saves into the folder of its code, 10004.
        return AppUtils.getFolderPath(10004);
    }

    /**
     * Same number as the folder code above; change both together.
     */
    @Override
    public int getTypeCode() {
        return 10004;
    }
}
