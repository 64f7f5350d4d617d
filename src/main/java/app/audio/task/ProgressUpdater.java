/*
 * Runnable that carries one progress value to the holder's VideoPlayDialog. It sets the seek bar
 * and the start time label, formatted through AppUtils.formatTime. holder.controller.activity must
 * be a VideoPlayDialog.
 */
package app.audio.task;

import app.common.AppUtils;
import app.dialog.VideoPlayDialog;

public class ProgressUpdater implements Runnable {
    public final PlayerErrorCallback holder;
    public final int progress;

    public ProgressUpdater(PlayerErrorCallback holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public void run() {
        // UI updates
        VideoPlayDialog dialog = (VideoPlayDialog) holder.controller.activity;
        dialog.playSeekBar.setProgress(progress);
        dialog.startTimeView.setText(AppUtils.formatTime(progress));
    }
}
