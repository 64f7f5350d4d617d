/*
 * Holds the audio and dialogs for the speed screen, and fills that screen's labels and level bar
 * from the audio.
 */
package app.audio.task;

import com.lab.editor.acts.AppCompatSpeed;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.ui.contract.FinishListener;

public class SpeedAudioBinder {
    public AudioFile audio;
    public NativeAdDialog progressLabel;
    public FinishListener view;
    public SaveNameDialog holder;
    public float volume;

    public SpeedAudioBinder(FinishListener view2) {
        this.view = view2;
    }

    /**
     * Casts view to AppCompatSpeed, so it needs that screen and a non-null audio, or it throws.
     * The three labels come from string templates filled with the title, the formatted duration
     * and the path. The level bar gets a range of 0 to 15 and starts at 7.
     */
    public final void fillInfo() {
        ((AppCompatSpeed) this.view).titleText.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiotitle), this.audio.title));
        ((AppCompatSpeed) this.view).durationText.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audioduration), AppUtils.formatDuration(this.audio.duration)));
        ((AppCompatSpeed) this.view).pathText.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiopath), this.audio.filePath));
        ((AppCompatSpeed) this.view).levelBar.setMax(15);
        ((AppCompatSpeed) this.view).levelBar.setProgress(7);
    }
}
