/*
 * Fills an AppCompatVideoAudio screen with a video's title, duration and path and checks the mp3
 * output format. It uses the same resource format strings as the audio binders, but with the
 * video's fields.
 */
package app.audio.task;

import com.lab.editor.acts.AppCompatVideoAudio;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.VideoFile;
import app.ui.contract.FinishQuery;

public class VideoAudioInfoBinder {
    public SaveNameDialog editorView;
    public NativeAdDialog panel;
    public VideoFile video;
    public FinishQuery screen;

    /**
     * video and screen must be set first. The output defaults to mp3, and no option is hidden,
     * unlike ConvertInfoBinder.
     */
    public final void bindInfo() {
        FinishQuery fragment = screen;
        // Each label is a resource format string with one argument taken from video.
        String title = String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiotitle), video.title);
        ((AppCompatVideoAudio) fragment).titleText.setText(title);
        // The video duration goes through AppUtils.formatTime, as in the audio binders.
        String duration = String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audioduration), AppUtils.formatTime(video.duration));
        ((AppCompatVideoAudio) fragment).durationText.setText(duration);
        String path = String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiopath), video.filePath);
        ((AppCompatVideoAudio) fragment).pathText.setText(path);
        ((AppCompatVideoAudio) screen).formatGroup.check(R.id.mp3_radio_button);
    }

    /**
     * Sets only screen; video must be assigned before bindInfo runs.
     */
    public VideoAudioInfoBinder(FinishQuery screen) {
        this.screen = screen;
    }
}
