/*
 * Binds one AudioFile to the mute-part screen held in editorView. updateView writes the title,
 * duration and path labels, sets the range bar's span to the track length and selects a middle
 * part of it. editorView is declared as FinishProbe, but each use casts it to AppCompatMutePart,
 * so any other implementation fails with ClassCastException.
 */
package app.audio.task;

import com.jaygoo.widget.RangeSeekBar;
import com.lab.editor.acts.AppCompatMutePart;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;
import app.ui.contract.FinishProbe;
import app.dialog.AudioPlayDialog;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;

public class MutePartInfoBinder
{
    public FinishProbe editorView;
    public AudioPlayDialog progressLabel;
    public SaveNameDialog rangeHolder;
    public NativeAdDialog progressHolder;

    /**
     * Must be set before updateView, which dereferences it for every label and for the range bar.
     */
    public AudioFile audio;
    public float selectionStart = -1, selectionEnd = -1;
    /**
     * Fills the title, duration and path labels from audio, spans the range bar over 0 to the full
     * duration, then selects 30% to 70% of it. audio and editorView must be set first.
     */
    public final void updateView()
    {
        ((AppCompatMutePart) editorView).audioTitleView.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiotitle), audio.title));
        ((AppCompatMutePart) editorView).audioDurationView.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audioduration), AppUtils.formatDuration(audio.duration)));
        ((AppCompatMutePart) editorView).audioPathView.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiopath), audio.filePath));

        float duration = audio.duration;
        AppCompatMutePart part = (AppCompatMutePart) editorView;
        // If setRules throws, the error is only printed and the selection is still set below,
        // against whatever span the bar already had.
        try {
            RangeSeekBar seekBar = part.rangeSeekBar;
            // seekBar.x and seekBar.E are passed back unchanged, so only the span from 0 to
            // duration is replaced.
            seekBar.setRules(0.0f, duration, seekBar.x, seekBar.E);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RangeSeekBar seekBar = ((AppCompatMutePart) editorView).rangeSeekBar;
        // For duration 10000 the selection becomes 3000 to 7000. The bounds are float products, so
        // odd durations give fractional values, such as 1.5 to 3.5 for 5.
        seekBar.setValue(audio.duration * 0.3f, audio.duration * 0.7f);
    }

    public MutePartInfoBinder(FinishProbe editorView) {
        this.editorView = editorView;
    }
}
