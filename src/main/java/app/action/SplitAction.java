package app.action;

import app.base.action.BaseAction;
import app.media.model.AudioFile;

/**
 * The file picked for code 20009 (split), handed to the open editor screen.
 */
public class SplitAction extends BaseAction {
    public AudioFile audioFile;

    public SplitAction(AudioFile audioFile) {
        this.audioFile = audioFile;
    }
}
