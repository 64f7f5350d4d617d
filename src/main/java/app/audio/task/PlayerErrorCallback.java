/*
 * Listener for the controller's ControlledMediaPlayer. On any player error it posts an
 * ErrorToastTask to the controller's handler, so the toast and the dialog close run on the main
 * looper.
 */
package app.audio.task;

import app.media.player.ControlledMediaPlayer;

public class PlayerErrorCallback implements ControlledMediaPlayer.ControlledMediaPlayerListener {
    public final PlayPauseController controller;

    public PlayerErrorCallback(PlayPauseController controller) {
        this.controller = controller;
    }

    public void onPlayerError(int error) {
        // The error code is not used, so every error is handled the same way.
        controller.handler.post(new ErrorToastTask(this));
    }
}
