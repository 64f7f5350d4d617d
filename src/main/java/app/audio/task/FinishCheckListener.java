package app.audio.task;

import app.media.player.MediaPlayerRelay;
import app.picker.VideoListFragment;

public class FinishCheckListener implements MediaPlayerRelay.MediaPlayerRelayListener {
    public final VideoListPresenter owner;

    public FinishCheckListener(VideoListPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onError(int code) {
        // Skips the video once the host activity is finishing, so no result reaches a closing
        // screen.
        if (!((VideoListFragment) this.owner.screen).getHostActivity().isFinishing()) {
            VideoListPresenter presenter = this.owner;
            presenter.stopPlayback(presenter.video);
        }
    }
}
