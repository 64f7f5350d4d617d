package app.action;

import app.base.action.BaseAction;
import app.media.model.AudioFile;

/**
 * The file picked for code 20001 (cut), handed to the open editor screen.
 */
public class SelectAudioEvent extends BaseAction {
    public AudioFile audioFile;

    public SelectAudioEvent(AudioFile audioFile) {
        this.audioFile = audioFile;
    }
}
