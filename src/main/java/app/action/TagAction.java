package app.action;

import app.base.action.BaseAction;
import app.media.model.AudioFile;

/**
 * The file picked for code 20008 (tag editor), handed to the open editor screen.
 */
public class TagAction extends BaseAction {
    public AudioFile audioFile;

    public TagAction(AudioFile audioFile) {
        this.audioFile = audioFile;
    }
}
