/*
 * Forwards clicks on the video dialog's root layout to its controller's handleClick with the
 * clicked view's id, just as the play/pause listener does.
 */
package app.dialog;

import android.view.View;

public class VideoRootClickListener implements View.OnClickListener {
    public final VideoPlayDialog dialog;

    public VideoRootClickListener(VideoPlayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.videoController.handleClick(view.getId());
    }
}
