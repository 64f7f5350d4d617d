package app.audio.task;

import androidx.fragment.app.Fragment;

import app.media.player.SimpleMediaPlayer;
import app.picker.AudioPickerFragment;

/**
 * Error and completion both end the preview the same way, by calling stopPlayback.
 */
public class PreviewPlayerListener implements SimpleMediaPlayer.SimpleMediaPlayerListener {
    public final AudioListPresenter owner;

    public PreviewPlayerListener(AudioListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int error) {
        Fragment fragment = (AudioPickerFragment) owner.screen;
        // This is skipped once the fragment has no activity or the activity is finishing, so a
        // closing screen is not touched.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            owner.stopPlayback(owner.audio);
        }
    }

    @Override
    public void onComplete() {
        Fragment fragment = (AudioPickerFragment) owner.screen;
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            owner.stopPlayback(owner.audio);
        }
    }

    @Override
    public void onPrepared() {
        // player must be non-null here; playback starts as soon as it is prepared.
        owner.player.start();
    }
}
