/*
 * Player callbacks for the merge list. Once the player is prepared it starts playing. When
 * playback completes or fails, stopPlayback resets the current item and releases the player,
 * unless the activity is already finishing.
 */
package app.audio.task;

import app.media.player.SimpleMediaPlayer;

public class ParentListener implements SimpleMediaPlayer.SimpleMediaPlayerListener {

    public final TaskController controller;

    public ParentListener(TaskController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepared() {
        controller.player.start();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {
        if (!controller.view.isFinishing()) {
            controller.stopPlayback(controller.current);
        }
    }

    @Override
    public void onError(int code) {
        if (!controller.view.isFinishing()) {
            controller.stopPlayback(controller.current);
        }
    }

}
