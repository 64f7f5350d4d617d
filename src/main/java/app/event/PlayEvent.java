package app.event;

import app.base.action.BaseAction;
import app.media.model.AudioFile;

/**
 * Asks the creations screen to play this file.
 */
public class PlayEvent extends BaseAction {
    public AudioFile audioFile;

    public PlayEvent(AudioFile audioFile) {
        this.audioFile = audioFile;
    }
}
