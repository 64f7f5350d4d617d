/*
 * A list page for the remove-part screen's creations. Its title comes from a string resource, and
 * its output folder and type code both use 10012, which must stay equal.
 */
package app.picker;

import app.common.AppUtils;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class RemovePartPage extends AudioListFragment {

    @Override
    public String getTitle() {
        return MusicEditorApplication.getAppContext().getString(R.string.creations_removedpart);
    }

    @Override
    public String getOutputPath() {
        // The remove part screen saves into the folder of its code, 10012.
        return AppUtils.getFolderPath(10012);
    }

    /**
     * Same number as the folder code above; change both together.
     */
    @Override
    public int getTypeCode() {
        return 10012;
    }
}
