/*
 * Holds the audio and dialogs for the sound booster screen, and fills that screen's labels and
 * level bar from the audio.
 */
package app.audio.task;

import com.lab.editor.acts.AppCompatSoundBooster;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.ui.contract.FinishGuard;

public class BoosterAudioBinder {
    public AudioFile audioInfo;
    public NativeAdDialog progressLabel;
    public FinishGuard view;
    public SaveNameDialog holder;

    public BoosterAudioBinder(FinishGuard view2) {
        this.view = view2;
    }

    /**
     * Casts view to AppCompatSoundBooster, so it needs that screen and a non-null audioInfo, or it
     * throws. The three labels come from string templates filled with the title, the formatted
     * duration and the file path. The level bar gets a range of 0 to 40 and starts at 22.
     */
    public final void fillInfo() {
        ((AppCompatSoundBooster) this.view).titleText.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiotitle), this.audioInfo.title));
        ((AppCompatSoundBooster) this.view).durationText.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audioduration), AppUtils.formatDuration(this.audioInfo.duration)));
        ((AppCompatSoundBooster) this.view).pathText.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiopath), this.audioInfo.filePath));
        ((AppCompatSoundBooster) this.view).levelBar.setMax(40);
        ((AppCompatSoundBooster) this.view).levelBar.setProgress(22);
    }
}
