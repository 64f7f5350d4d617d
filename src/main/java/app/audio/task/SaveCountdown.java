/*
 * Shows timed progress for a save in the owner's dialog. Each tick writes a percentage plus the
 * elapsed and total times. On finish it closes the dialog. If owner.saved is true, it opens the
 * creations screen, announces the saved file and shows a success toast; otherwise it shows a
 * failure toast.
 */
package app.audio.task;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.lab.editor.acts.AppCompatCreation;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;

public class SaveCountdown extends CountDownTimer {

    public final MetadataLoader owner;

    public SaveCountdown(MetadataLoader owner, long millisInFuture, long intervalInMs) {
        super(millisInFuture, intervalInMs);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!owner.view.isFinishing() && owner.dialog != null && owner.dialog.isShowing()) {
            // The percentage assumes an 8000 ms run. With 6000 ms left it is (8000 - 6000) / 8000
            // * 100 = 25, and with a duration of 120000 the elapsed value is 30000.
            int progress = (int) ((8000.0F - 1.0F * millisUntilFinished) / 8000.0F * 100.0F);
            int mCurrent = (int) (owner.duration * progress * 0.01F);
            owner.dialog.progressView.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_progresspercentage),
                    progress, AppUtils.formatDuration(mCurrent), AppUtils.formatDuration((int) owner.duration)));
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
            AppCompatCreation.launch(MusicEditorApplication.getAppContext(), 10008);
            AppUtils.notifyFileSaved(owner.filePath);
            Toast.makeText(MusicEditorApplication.getAppContext(), R.string.msg_savesucess, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(MusicEditorApplication.getAppContext(), R.string.msg_savefailed, Toast.LENGTH_LONG).show();
        }
    }

}
