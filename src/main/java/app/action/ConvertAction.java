package app.action;

import app.base.action.BaseAction;
import app.media.model.AudioFile;

/**
 * The file picked for code 20004 (convert), handed to the open editor screen.
 */
public class ConvertAction extends BaseAction {
    public AudioFile audioFile;

    public ConvertAction(AudioFile audioFile) {
        this.audioFile = audioFile;
    }
}
