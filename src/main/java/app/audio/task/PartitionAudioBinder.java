/*
 * Puts one AudioFile's details on the AppCompatPartition screen. The constructor stores the screen
 * as a FinishObserver, the caller sets audio, and then fillInfo writes the labels and the range
 * bar. Only view and audio are read here.
 */
package app.audio.task;

import com.jaygoo.widget.RangeSeekBar;
import com.lab.editor.acts.AppCompatPartition;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.RemovePartPlayDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.ui.contract.FinishObserver;

public class PartitionAudioBinder {
    public FinishObserver view;
    public AudioFile audio;
    public RemovePartPlayDialog preview;
    public SaveNameDialog holder;
    public NativeAdDialog progressLabel;

    /**
     * view must be an AppCompatPartition by the time fillInfo runs, or the cast there throws.
     */
    public PartitionAudioBinder(FinishObserver view) {
        this.view = view;
    }

    /**
     * Needs audio set and view to be an AppCompatPartition. Fills the title, duration and path
     * labels, spans the range bar over the whole audio and selects 30% to 70% of it.
     */
    public final void fillInfo() {
        AppCompatPartition activity = (AppCompatPartition) view;
        activity.titleText.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiotitle), audio.title));
        activity.durationText.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audioduration), AppUtils.formatDuration(audio.duration)));
        activity.pathText.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiopath), audio.filePath));
        RangeSeekBar seekBar = activity.rangeSeekBar;
        // The bounds become 0 to audio.duration, and the other two rule values are passed back
        // from the bar's own x and E. Nothing catches an exception thrown here.
        seekBar.setRules(0.0f, audio.duration, seekBar.x, seekBar.E);
        // For a duration of 10000 this selects 3000 to 7000. It runs after setRules, so both
        // values lie inside the new span.
        seekBar.setValue(audio.duration * 0.3f, audio.duration * 0.7f);
    }
}
