/*
 * Shows timed progress for saving a trimmed file, reading its state from TrimInfoHolder. Ticks
 * show a percentage with elapsed and total times in its dialog. On finish it closes the dialog and
 * reports success or failure according to owner.saved, which the cut's callbacks set. Success also
 * opens the creations screen and announces owner.path.
 */
package app.audio.task;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.lab.editor.acts.AppCompatCreation;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;

public class TrimFileSaveCountdown extends CountDownTimer {

    public final TrimInfoHolder owner;

    public TrimFileSaveCountdown(TrimInfoHolder owner, long millisInFuture, long intervalInMs) {
        super(millisInFuture, intervalInMs);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!owner.view2.isFinishing() && owner.dialog != null && owner.dialog.isShowing()) {
            // This assumes a 6000 ms run. With 3000 ms left, progress is 50, and a duration of
            // 40.7 gives elapsed 20 and total 40. Both are multiplied by 1000 before formatting,
            // and the total is truncated to int before that multiplication.
            int progress = (int) ((6000.0F - 1.0F * millisUntilFinished) / 6000.0F * 100.0F);
            int mCurrent = (int) (owner.duration * progress * 0.01F);
            owner.dialog.progressView.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_progresspercentage),
                    progress, AppUtils.formatDuration(mCurrent * 1000), AppUtils.formatDuration((int) owner.duration * 1000)));
        }
    }

    @Override
    public void onFinish() {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            try {
                owner.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (owner.saved) {
            AppCompatCreation.launch(MusicEditorApplication.getAppContext(), 10002);
            AppUtils.notifyFileSaved(owner.path);
            Toast.makeText(MusicEditorApplication.getAppContext(), R.string.msg_savesucess, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(MusicEditorApplication.getAppContext(), R.string.msg_savefailed, Toast.LENGTH_LONG).show();
        }
    }

}
