/*
 * Turns dual-player errors into UI work by posting a runnable to the controller's main-looper
 * handler. That way the toast and the dialog closing happen on the main thread, whichever thread
 * reports the error.
 */
package app.audio.task;

import app.media.player.DualMediaPlayer;

public class PlayerErrorListener implements DualMediaPlayer.DualMediaPlayerListener {

    public final PlayerController controller;

    public PlayerErrorListener(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepareError(int code) {
        controller.handler.post(new PlayErrorToast(this));
    }

    @Override
    public void onPlayError(int code) {
        controller.handler.post(new PlayErrorReset(this));
    }

}
