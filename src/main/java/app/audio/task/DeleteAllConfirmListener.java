package app.audio.task;

import java.io.File;

import app.dialog.ConfirmDialog;

/**
 * Confirm callback of "delete all": deletes every file in the folder of the chosen file, which is
 * the folder its creations tab lists, then toasts and reloads that tab.
 */
public class DeleteAllConfirmListener extends DeleteSuccessListener {

    public DeleteAllConfirmListener(AudioTaskArgs task) {
        super(task);
    }

    @Override
    public void onConfirm(ConfirmDialog dialog) {
        if (task.audio == null) {
            return;
        }
        File[] files = new File(task.audio.filePath).getParentFile().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
        super.onConfirm(dialog);
    }
}
