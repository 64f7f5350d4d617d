/*
 * Fills an AppCompatCompress screen with the audio's title, duration and path, then resets the
 * compression options to their defaults: the mono_radio_button channel, the bitrate_32 button and
 * the sampling_rate_8000 button. info must be set, and screen must be an AppCompatCompress, before
 * bindInfo runs.
 */
package app.audio.task;

import com.lab.editor.acts.AppCompatCompress;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.ui.contract.FinishingState;

public class CompressInfoBinder {
    public FinishingState screen;
    public SaveNameDialog editorView;
    public NativeAdDialog panel;
    public AudioFile info;

    public CompressInfoBinder(FinishingState screen) {
        this.screen = screen;
    }

    public final void bindInfo() {
        FinishingState fragment = screen;
        // Each label is a resource format string with one argument. The duration first goes
        // through AppUtils.formatTime.
        String title = String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiotitle), info.title);
        ((AppCompatCompress) fragment).titleText.setText(title);
        String duration = String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audioduration), AppUtils.formatTime(info.duration));
        ((AppCompatCompress) fragment).durationText.setText(duration);
        String path = String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiopath), info.filePath);
        ((AppCompatCompress) fragment).pathText.setText(path);
        AppCompatCompress activity = (AppCompatCompress) screen;
        // The channel choice is a single group, so a check alone replaces any earlier choice.
        activity.channelGroup.check(R.id.mono_radio_button);
        // The bitrate choices span three groups. All three are cleared before the first is
        // checked, so only the default stays selected.
        activity.bitRateGroup1.clearCheck();
        activity.bitRateGroup2.clearCheck();
        activity.bitRateGroup3.clearCheck();
        activity.bitRateGroup1.check(R.id.bitrate_32_radio_button);
        // The sampling rate choices also span three groups and are cleared the same way, so only
        // the sampling_rate_8000 button stays checked.
        activity.sampleRateGroup1.clearCheck();
        activity.sampleRateGroup2.clearCheck();
        activity.sampleRateGroup3.clearCheck();
        activity.sampleRateGroup1.check(R.id.sampling_rate_8000_radio_button);
    }
}
