package app.action;

import app.base.action.BaseAction;
import app.media.model.AudioFile;

/**
 * The file picked for code 20007 (compress), handed to the open editor screen.
 */
public class CompressAction extends BaseAction {
    public AudioFile audioFile;

    public CompressAction(AudioFile audioFile) {
        this.audioFile = audioFile;
    }
}
