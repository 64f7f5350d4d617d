/*
 * Fills the single-audio screen from the AudioFile in audio: the formatted title, duration and
 * path labels, plus a seek bar sized to the audio's duration. The caller sets audio before calling
 * bindAudioInfo, and view must be an AppCompatSpilt, because every widget is reached through that
 * cast.
 */
package app.audio.task;

import com.lab.editor.acts.AppCompatSpilt;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.ui.contract.FinishSignal;

public class AudioInfoBinder {

    public FinishSignal view;
    public AudioFile audio;
    public SaveNameDialog settings;
    public NativeAdDialog dialog;
    public boolean saved, active;

    public float duration;
    public String title, path;

    public AudioInfoBinder(FinishSignal view) {
        this.view = view;
    }

    /**
     * The seek bar's max is the duration and it starts at half of it, truncated, so a duration of
     * 180001 gives progress 90000.
     */
    public final void bindAudioInfo() {
        ((AppCompatSpilt) view).titleText.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiotitle), audio.title));
        ((AppCompatSpilt) view).durationText.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audioduration),
                AppUtils.formatDuration(audio.duration)));
        ((AppCompatSpilt) view).pathText.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiopath), audio.filePath));
        ((AppCompatSpilt) view).seekBar.setMax(audio.duration);
        ((AppCompatSpilt) view).seekBar.setProgress((int) (audio.duration * 0.5d));
    }
}
