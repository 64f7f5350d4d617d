package app.audio.task;

import android.widget.Toast;

import com.lab.editor.acts.AppCompatCreation;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.base.process.FFmpegTask;
import app.common.AppUtils;
import app.dialog.NativeAdDialog;

/**
 * The save flow of the editor screens that have no countdown of their own: the progress dialog
 * shows ffmpeg's progress; when the command ends it closes, and a saved file opens the creations
 * screen on the tool's tab and is scanned into the media store.
 */
public class SaveTaskListener implements FFmpegTask.FFmpegTaskListener {
    public final NativeAdDialog dialog;
    public final int code;
    public final String outputPath;

    public SaveTaskListener(NativeAdDialog dialog, int code, String outputPath) {
        this.dialog = dialog;
        this.code = code;
        this.outputPath = outputPath;
    }

    @Override
    public void onStart() {
        if (!dialog.activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void showProgress(String progress) {
        dialog.progressView.setText(progress);
    }

    @Override
    public void onSuccess() {
        close();
        AppCompatCreation.launch(MusicEditorApplication.getAppContext(), code);
        AppUtils.notifyFileSaved(outputPath);
        Toast.makeText(MusicEditorApplication.getAppContext(), R.string.msg_savesucess, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure() {
        close();
        Toast.makeText(MusicEditorApplication.getAppContext(), R.string.msg_savefailed, Toast.LENGTH_LONG).show();
    }

    public void close() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
