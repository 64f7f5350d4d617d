/*
 * Drives the waveform cutter screen. load resets the screen and starts two loader threads.
 * handleClick routes the top buttons, and a click on save asks for a name and then calls save.
 * save starts a TrimCommand with this as its listener, and at the same time starts a 6000 ms
 * TrimSaveCountdown. The ffmpeg callbacks only set saved. The countdown reads saved, dialog,
 * outputPath and duration, so save must set all four before the countdown starts.
 */
package app.audio.task;

import android.text.TextUtils;
import android.view.View;

import com.lab.editor.acts.AppCompatCreation;
import com.lab.editor.acts.AppCompatSelectFIle;
import com.lab.editor.acts.AppCompatTrim;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.io.File;

import app.base.process.FFmpegTask;
import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.task.ffmpeg.TrimCommand;
import app.ui.contract.FinishAware;
import ui.activity.PlayerLoadThread;
import ui.activity.WaveformLoadThread;

/**
 * Presenter of the waveform cutter: loads the audio into the screen, handles its top buttons and
 * saves the part between the markers, recording the outcome that TrimSaveCountdown reports.
 */
public class SaveSession implements FFmpegTask.FFmpegTaskListener {

    public final FinishAware view;
    public final AppCompatTrim activity;
    public AudioFile audioFile;
    public NativeAdDialog dialog;
    /**
     * Whatever this holds when the countdown finishes decides between the success and failure
     * toasts.
     */
    public boolean saved;
    public String outputPath;
    /** Length of the saved part in seconds. */
    public float duration;

    public SaveSession(AppCompatTrim activity) {
        this.view = activity;
        this.activity = activity;
    }

    /** Shows the loading layout and decodes the audio and prepares its player in the background. */
    public void load() {
        AppCompatTrim trim = activity;
        trim.pausePlayback();
        // The old player is released and dropped before reloading, so the screen never keeps the
        // previous file's player.
        if (trim.mediaPlayer != null) {
            trim.mediaPlayer.release();
            trim.mediaPlayer = null;
        }
        trim.soundFile = null;
        trim.audioFile = new File(audioFile.filePath);
        trim.titleText.setText(audioFile.title);
        trim.loading = true;
        trim.loadingLayout.setVisibility(View.VISIBLE);
        trim.waveformLayout.setVisibility(View.GONE);
        // The waveform and the player load on two separate threads that run at the same time.
        new WaveformLoadThread(trim).start();
        new PlayerLoadThread(trim).start();
    }

    public void handleClick(int id) {
        if (id == R.id.back_view) {
            activity.finish();
        } else if (id == R.id.my_creations_view) {
            AppCompatCreation.launch(activity, 10002);
        } else if (id == R.id.select_audio_view) {
            AppCompatSelectFIle.start(activity, 20001);
        } else if (id == R.id.save_view && activity.isSoundLoaded()) {
            SaveNameDialog nameDialog = new SaveNameDialog(activity, audioFile.title, "10002");
            nameDialog.listener = new SaveNameDialog.NameConfirmListener() {
                @Override
                public void onNameConfirmed(String name) {
                    save(name);
                }
            };
            nameDialog.show();
        }
    }

    /** Cuts from the start marker's time to the end marker's time into the cutter's folder. */
    public void save(String name) {
        activity.pausePlayback();
        // pixelsToMillisecs gives milliseconds, so a marker at 12500 ms becomes 12.5 seconds.
        float start = activity.waveformView.pixelsToMillisecs(activity.startPosition) / 1000f;
        float end = activity.waveformView.pixelsToMillisecs(activity.endPosition) / 1000f;
        // An empty extension falls back to "mp3", and "WAV" becomes "wav". For the name "clip" the
        // output is clip.wav.
        String ext = TextUtils.isEmpty(audioFile.extension) ? "mp3" : audioFile.extension.toLowerCase();
        outputPath = new File(AppUtils.getOutputDir(10002), name + "." + ext).getAbsolutePath();
        // Markers at 12.5 s and 42.5 s give 30. The countdown shows this as its total.
        duration = end - start;
        // Cleared so that a success from an earlier save cannot be reported for this one.
        saved = false;
        TrimCommand command = new TrimCommand(start, end, audioFile.filePath, "10002", outputPath);
        command.listener = this;
        // The dialog is shown before the countdown starts, because onTick only updates a dialog
        // that is showing.
        dialog = new NativeAdDialog(activity);
        dialog.show();
        new TrimSaveCountdown(this, 6000, 100).start();
        // A failure here is only logged. The countdown still runs and reports failure unless
        // onSuccess has set saved.
        try {
            command.saveFirstProcessFlag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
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
