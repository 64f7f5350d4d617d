package app.audio.task;

import app.media.player.MediaPlayerRelay;
import app.picker.VideoListFragment;

public class FinishCheckListener implements MediaPlayerRelay.MediaPlayerRelayListener {
    public final RingtoneListPresenter owner;

    public FinishCheckListener(RingtoneListPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onError(int code) {
        // Skips the ringtone once the host activity is finishing, so no result reaches a closing
        // screen.
        if (!((VideoListFragment) this.owner.screen).getHostActivity().isFinishing()) {
            RingtoneListPresenter presenter = this.owner;
            presenter.stopPlayback(presenter.ringtone);
        }
    }
}
