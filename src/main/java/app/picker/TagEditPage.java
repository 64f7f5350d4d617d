/*
 * Configures an AudioListFragment page with a localized title, type code 10008, and an output path
 * to the "Audio" subfolder inside the folder for 10008.
 */
package app.picker;

import app.common.AppUtils;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.io.File;

public class TagEditPage extends AudioListFragment {

    @Override
    public String getTitle() {
        return MusicEditorApplication.getAppContext().getString(R.string.msg_tageditor);
    }

    @Override
    public String getOutputPath() {
        // Unlike the sibling pages, the path is a child folder, returned as an absolute path.
        return new File(AppUtils.getFolderPath(10008), "Audio").getAbsolutePath();
    }

    @Override
    public int getTypeCode() {
        return 10008;
    }
}
