/*
 * Runnable that closes the VideoPlayDialog held by the holder's controller. Unlike ErrorToastTask,
 * it shows no toast.
 */
package app.audio.task;

import app.dialog.VideoPlayDialog;

public class RefreshTask implements Runnable {
    public final PlayerErrorCallback holder;

    public RefreshTask(PlayerErrorCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        VideoPlayDialog dialog = (VideoPlayDialog) holder.controller.activity;
        dialog.close();
    }
}
