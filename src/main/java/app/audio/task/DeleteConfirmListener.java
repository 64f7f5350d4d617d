/*
 * When the delete dialog is confirmed, deletes the file of target's audio and shows a success or
 * failure toast on the options dialog's activity. It then posts an AudioDeletedEvent carrying
 * target.flags.
 */
package app.audio.task;

import android.widget.Toast;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.io.File;

import app.dialog.ConfirmDialog;
import app.dialog.OptionsDialog;
import app.action.AudioDeletedEvent;

public class DeleteConfirmListener implements ConfirmDialog.ConfirmListener {
    public final AudioTaskArgs target;

    public DeleteConfirmListener(AudioTaskArgs target) {
        this.target = target;
    }
    @Override
    public void onConfirm(ConfirmDialog dialog) {
        // A null audio does nothing: no toast and no event.
        if (target.audio != null) {
            File file = new File(target.audio.filePath);
            // A file that is already missing counts as deleted, so the success toast shows.
            boolean deleted = true;
            if (file.exists()) {
                // A file that stays shows the failure toast; the list reloads either way.
                deleted = file.delete();
            }
            Toast.makeText(((OptionsDialog) target.view).activity, deleted ? R.string.msg_deletesuccess : R.string.msg_filure1, Toast.LENGTH_LONG).show();
            new AudioDeletedEvent(target.flags).post();
        }
    }
}
