/*
 * A CountDownTimer that shows progress for a save in the dialog held by a shared SaveSession.
 * onTick estimates progress from elapsed time and writes a percentage with processed and total
 * time into session.dialog.progressView. onFinish closes the dialog and reports success or failure
 * from session.saved. On success it also opens AppCompatCreation with code 10002 and registers
 * session.outputPath as a saved file.
 */
package app.audio.task;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.lab.editor.acts.AppCompatCreation;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;

public class TrimSaveCountdown extends CountDownTimer
{
    public final SaveSession session;
    @Override
    public void onFinish()
    {
        // The dialog may already be gone or closed, so dismiss runs only when it is still showing,
        // and any exception it throws is caught.
        if (session.dialog != null && session.dialog.isShowing()) {
            try {
                session.dialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // saved is read only here, so the save must record its result before the timer ends or a
        // failure toast is shown.
        if(session.saved){
            AppCompatCreation.launch(MusicEditorApplication.getAppContext(), 10002);
            AppUtils.registerSavedFile(session.outputPath);
            Toast.makeText(MusicEditorApplication.getAppContext(), R.string.msg_savesucess, Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(MusicEditorApplication.getAppContext(), R.string.msg_savefailed, Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onTick(long millisUntilFinished)
    {
        // Ticks that arrive after the activity began finishing or the dialog closed are ignored,
        // so no stale view is updated.
        if(!session.activity.isFinishing() && session.dialog != null && session.dialog.isShowing()) {
            // Progress is estimated from the timer against a fixed 6000 ms span, whatever
            // millisInFuture was. With millisUntilFinished = 1500: elapsed 4500, 75%, progress 0.75 ×
            // session.duration.
            float elapsed = 6000.0f - millisUntilFinished * 1.0f;
            int processedPercent = (int) ((elapsed / 6000.0f)*100);
            // progress uses the same units as session.duration. With duration 20 and 75%, progress
            // is (int)(20 × 75 × 0.01) = 15.
            int progress = (int) (session.duration * processedPercent * 0.01f);
            session.dialog.progressView.setText(String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_progresspercentage),
                    processedPercent, AppUtils.formatDuration(progress * 1000),AppUtils.formatDuration((int) session.duration * 1000)));
        }
    }

    public TrimSaveCountdown(SaveSession session, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.session = session;
    }
}
