package app.dialog;

import android.view.View;

import app.audio.task.PlayPauseController;

/**
 * Forwards root-layout taps by view id to the dialog's controller, whose handleClick decides the
 * action.
 */
public class VideoRootClickListener implements View.OnClickListener {
    public final VideoPlayDialog dialog;

    public VideoRootClickListener(VideoPlayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PlayPauseController playPauseController = dialog.videoController;
        int id = view.getId();
        playPauseController.handleClick(id);
    }
}
