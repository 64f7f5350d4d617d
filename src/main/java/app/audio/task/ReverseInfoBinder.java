/*
 * Fills an AppCompatReverse screen with the audio's title, duration and path, each through a
 * resource format string. info must be set, and screen must be an AppCompatReverse, before
 * showInfo runs. Unlike the compress and convert binders, it sets no option defaults.
 */
package app.audio.task;

import com.lab.editor.acts.AppCompatReverse;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.ui.contract.FinishReporter;

public class ReverseInfoBinder {
    public FinishReporter screen;
    public SaveNameDialog editorView;
    public NativeAdDialog panel;
    public AudioFile info;

    public ReverseInfoBinder(FinishReporter screen) {
        this.screen = screen;
    }

    public final void showInfo() {
        FinishReporter fragment = screen;
        String title = String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiotitle), info.title);
        ((AppCompatReverse) fragment).titleText.setText(title);
        // The duration goes through AppUtils.formatTime before it is put into the string.
        String duration = String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audioduration), AppUtils.formatTime(info.duration));
        ((AppCompatReverse) fragment).durationText.setText(duration);
        String path = String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiopath), info.filePath);
        ((AppCompatReverse) fragment).pathText.setText(path);
    }
}
