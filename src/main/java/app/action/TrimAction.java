package app.action;

import app.base.action.BaseAction;
import app.media.model.AudioFile;

/**
 * The file picked for code 20002 (cut, range-bar screen), handed to the open editor screen.
 */
public class TrimAction extends BaseAction {
    public AudioFile audioFile;

    public TrimAction(AudioFile audioFile) {
        this.audioFile = audioFile;
    }
}
