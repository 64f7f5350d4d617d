/*
 * Fills an AppCompatConvert screen with the audio's title, duration and path, then sets up the
 * output format choices so the source's own format is not offered. bindInfo shows all four format
 * buttons and checks mp3, then hides the button that matches info.extension. For an mp3 source it
 * moves the check to aac. info must be set, and screen must be an AppCompatConvert, first.
 */
package app.audio.task;

import android.view.View;

import com.lab.editor.acts.AppCompatConvert;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.ui.contract.FinishCheck;

public class ConvertInfoBinder {
    public FinishCheck screen;
    public SaveNameDialog editorView;
    public NativeAdDialog panel;
    public AudioFile info;

    public ConvertInfoBinder(FinishCheck screen) {
        this.screen = screen;
    }

    public final void bindInfo() {
        String title = String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiotitle), info.title);
        ((AppCompatConvert) screen).titleText.setText(title);
        String duration = String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audioduration), AppUtils.formatTime(info.duration));
        ((AppCompatConvert) screen).durationText.setText(duration);
        String path = String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiopath), info.filePath);
        ((AppCompatConvert) screen).pathText.setText(path);
        AppCompatConvert fragment = (AppCompatConvert) screen;
        // Making all four buttons visible again undoes any button hidden by an earlier call.
        fragment.mp3Button.setVisibility(View.VISIBLE);
        fragment.aacButton.setVisibility(View.VISIBLE);
        fragment.m4aButton.setVisibility(View.VISIBLE);
        fragment.wavButton.setVisibility(View.VISIBLE);
        fragment.formatGroup.check(R.id.mp3_radio_button);
        // A dot is added, the result is lowercased and then matched by suffix, so "MP3" becomes
        // ".mp3" and hides the mp3 button. An unknown extension, or a null one (which gives
        // ".null"), hides nothing and leaves mp3 checked.
        String extension = "." + info.extension;
        extension = extension.toLowerCase();
        if (extension.endsWith("mp3")) {
            AppCompatConvert activity = (AppCompatConvert) screen;
            activity.mp3Button.setVisibility(View.GONE);
            // The mp3 button is now hidden, so the default check moves to aac instead of staying
            // on a hidden button.
            activity.formatGroup.check(R.id.aac_radio_button);
        } else if (extension.endsWith("aac")) {
            AppCompatConvert activity = (AppCompatConvert) screen;
            // For aac, m4a and wav sources the mp3 default is still offered, so only the matching
            // button is hidden.
            activity.aacButton.setVisibility(View.GONE);
        } else if (extension.endsWith("m4a")) {
            AppCompatConvert activity = (AppCompatConvert) screen;
            activity.m4aButton.setVisibility(View.GONE);
        } else if (extension.endsWith("wav")) {
            AppCompatConvert activity = (AppCompatConvert) screen;
            activity.wavButton.setVisibility(View.GONE);
        }
    }
}
