/*
 * bindTrimInfo needs audio to be set and view2 to be an AppCompatTrimFile, since every widget is
 * reached through that cast. The progress and start callbacks do nothing.
 */
package app.audio.task;

import com.jaygoo.widget.RangeSeekBar;
import com.lab.editor.acts.AppCompatTrimFile;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.base.process.FFmpegTask;
import app.common.AppUtils;
import app.dialog.AudioClipDialog;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.ui.contract.FinishingCheckable;

/**
 * State for the trim screen: its labels and range bar, plus the save result, path and duration
 * that TrimFileSaveCountdown reads. As the cut's listener it records the outcome.
 */
public class TrimInfoHolder implements FFmpegTask.FFmpegTaskListener {

    public AudioClipDialog view;
    public AudioFile audio;
    public SaveNameDialog settings;
    public NativeAdDialog dialog;

    public boolean saved;

    public float duration;
    public String path;
    public float leftMarker = -1, rightMarker = -1;

    /**
     * view2 is the screen whose labels and bar bindTrimInfo fills, and whose finishing state
     * TrimFileSaveCountdown checks on each tick.
     */
    public FinishingCheckable view2;

    public TrimInfoHolder(FinishingCheckable view2) {
        this.view2 = view2;
    }

    public final void bindTrimInfo() {
        ((AppCompatTrimFile) view2).titleText.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiotitle), audio.title));
        ((AppCompatTrimFile) view2).durationText.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audioduration),
                AppUtils.formatDuration(audio.duration)));
        ((AppCompatTrimFile) view2).pathText.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiopath), audio.filePath));
        // After the bar spans the audio, the default selection covers 30% to 70% of it, so a
        // duration of 60000 selects 18000 to 42000.
        AppCompatTrimFile activity = (AppCompatTrimFile) view2;
        // A failure while setting the bar's range is printed and skipped, so the selection below
        // is still applied.
        try {
            // span the bar over the whole audio, keeping its other settings
            RangeSeekBar seekBar = activity.rangeSeekBar;
            seekBar.setRules(0.0F, audio.duration, seekBar.x, seekBar.E);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((AppCompatTrimFile) view2).rangeSeekBar.setValue(audio.duration * 0.3f, audio.duration * 0.7f);
    }

    @Override
    public void onSuccess() {
        // Each task outcome overwrites saved, so after several cuts it reflects the latest one.
        saved = true;
    }

    @Override
    public void onFailure() {
        saved = false;
    }

    @Override
    public void showProgress(String progress) {
    }

    @Override
    public void onStart() {
    }
}
