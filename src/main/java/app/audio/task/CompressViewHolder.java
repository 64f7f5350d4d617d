/*
 * Pairs an activity source with a video play dialog. The constructor sets only the source.
 */
package app.audio.task;

import app.dialog.VideoPlayDialog;
import app.ui.contract.ActivitySource;

public class CompressViewHolder {
    public ActivitySource view;
    public VideoPlayDialog screen;

    public CompressViewHolder(ActivitySource view) {
        this.view = view;
    }
}
