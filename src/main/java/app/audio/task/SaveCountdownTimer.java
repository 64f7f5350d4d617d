/*
 * Drives a timed progress display for a save and reports the outcome when time runs out. onTick
 * rewrites the dialog text while the screen is not finishing. onFinish closes the dialog and reads
 * owner.saved, which ProgressCallbacks sets, to choose between the success path and the failure
 * toast.
 */
package app.audio.task;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.lab.editor.acts.AppCompatCreation;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;

public class SaveCountdownTimer extends CountDownTimer {
    public final AudioInfoBinder owner;

    public SaveCountdownTimer(AudioInfoBinder owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // A failure while dismissing is only logged, so the outcome is still reported.
        Dialog dialog = this.owner.dialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                this.owner.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The outcome is whatever saved holds at this moment. On success, AppCompatCreation is
        // started from the application context with 10009, and both owner.title and owner.path are
        // refreshed before the toast.
        if (this.owner.saved) {
            AppCompatCreation.launch(MusicEditorApplication.getAppContext(), 10009);
            AppUtils.refreshFile(this.owner.title);
            AppUtils.refreshFile(this.owner.path);
            Toast.makeText(MusicEditorApplication.getAppContext(), R.string.msg_savesucess, Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(MusicEditorApplication.getAppContext(), R.string.msg_savefailed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!this.owner.view.isFinishing()) {
            Dialog dialog = this.owner.dialog;
            if (dialog != null && dialog.isShowing()) {
                // percent assumes an 8000 ms total. With 6000 ms left it is (8000 - 6000) / 8000 *
                // 100 = 25, and the elapsed part shown is duration * 25 * 0.01, a quarter of
                // duration.
                int percent = (int) ((8000.0f - millisUntilFinished * 1.0f) / 8000.0f * 100.0f);
                this.owner.dialog.progressView.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_progresspercentage), percent, AppUtils.formatDuration((int) (this.owner.duration * percent * 0.01f)), AppUtils.formatDuration((int) this.owner.duration)));
            }
        }
    }
}
