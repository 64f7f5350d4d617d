package app.action;

import app.base.action.BaseAction;
import app.media.model.AudioFile;

/**
 * The file picked for code 20010 (reverse), handed to the open editor screen.
 */
public class ReverseAction extends BaseAction {
    public AudioFile audioFile;

    public ReverseAction(AudioFile audioFile) {
        this.audioFile = audioFile;
    }
}
