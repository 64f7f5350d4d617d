/*
 * A list page for the compress screen's creations. Its title comes from a string resource, and its
 * output folder and type code both use 10007, which must stay equal.
 */
package app.picker;

import app.common.AppUtils;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class CompressPage extends AudioListFragment {

    @Override
    public String getTitle() {
        return MusicEditorApplication.getAppContext().getString(R.string.creations_compressed);
    }

    @Override
    public String getOutputPath() {
        // The compress screen saves into the folder of its code, 10007.
        return AppUtils.getFolderPath(10007);
    }

    /**
     * Same number as the folder code above; change both together.
     */
    @Override
    public int getTypeCode() {
        return 10007;
    }
}
