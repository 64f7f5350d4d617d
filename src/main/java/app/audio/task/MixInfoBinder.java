/*
 * Fills the mixer screen's two label sets, one for audioA and one for audioB, with the formatted
 * title, duration and path of that audio. Both AudioFile fields must be set before bindMixInfo
 * runs. view must be an AppCompatMixer, since each label is reached through that cast.
 */
package app.audio.task;

import com.lab.editor.acts.AppCompatMixer;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;
import app.dialog.MixPlayDialog;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.ui.contract.FinishNotifier;

public class MixInfoBinder {

    public FinishNotifier view;
    public MixPlayDialog viewA;
    public SaveNameDialog settings;
    public NativeAdDialog dialog;

    public AudioFile audioA, audioB;

    public MixInfoBinder(FinishNotifier view) {
        this.view = view;
    }

    /**
     * Track A and track B go through the same three format strings, so changing one of those
     * resources changes both columns.
     */
    public final void bindMixInfo() {
        ((AppCompatMixer) view).titleTextA.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiotitle), audioA.title));
        ((AppCompatMixer) view).durationTextA.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audioduration),
                AppUtils.formatDuration(audioA.duration)));
        ((AppCompatMixer) view).pathTextA.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiopath), audioA.filePath));
        ((AppCompatMixer) view).titleTextB.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiotitle), audioB.title));
        ((AppCompatMixer) view).durationTextB.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audioduration),
                AppUtils.formatDuration(audioB.duration)));
        ((AppCompatMixer) view).pathTextB.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiopath), audioB.filePath));
    }

}
