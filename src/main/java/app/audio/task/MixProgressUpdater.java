/*
 * Moves the mix dialog's seek bar and elapsed-time label to one fixed playback position captured
 * at construction. Because it touches views, it has to run on the main thread, for example posted
 * to the controller's handler.
 */
package app.audio.task;

import app.common.AppUtils;
import app.dialog.MixPlayDialog;

public class MixProgressUpdater implements Runnable {
    public final PlayerErrorListener holder;
    public final int position;

    public MixProgressUpdater(PlayerErrorListener holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        ((MixPlayDialog) holder.controller.view).seekBar.setProgress(position);
        ((MixPlayDialog) holder.controller.view).startTimeView.setText(AppUtils.formatDuration(position));
    }
}
