/*
 * Reacts to a confirmed delete by showing the success toast and posting an AudioDeletedEvent that
 * carries the task's flags.
 */
package app.audio.task;

import android.widget.Toast;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.action.AudioDeletedEvent;
import app.dialog.ConfirmDialog;
import app.dialog.OptionsDialog;

public class DeleteSuccessListener implements ConfirmDialog.ConfirmListener {
    public final AudioTaskArgs task;

    public DeleteSuccessListener(AudioTaskArgs task) {
        this.task = task;
    }

    /**
     * task.view must be an OptionsDialog, because its activity supplies the toast context. The
     * flags value is passed to the event unchanged.
     */
    @Override
    public void onConfirm(ConfirmDialog dialog) {
        Toast.makeText(((OptionsDialog) this.task.view).activity, R.string.msg_deletesuccess, Toast.LENGTH_LONG).show();
        new AudioDeletedEvent(this.task.flags).post();
    }
}
