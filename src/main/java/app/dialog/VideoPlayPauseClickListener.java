/*
 * Forwards clicks on the video dialog's play/pause view to its controller's handleClick with the
 * clicked view's id.
 */
package app.dialog;

import android.view.View;

public class VideoPlayPauseClickListener implements View.OnClickListener {
    public final VideoPlayDialog dialog;

    public VideoPlayPauseClickListener(VideoPlayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.videoController.handleClick(view.getId());
    }
}
