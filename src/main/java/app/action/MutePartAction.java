package app.action;

import app.base.action.BaseAction;
import app.media.model.AudioFile;

/**
 * The file picked for code 20013 (add silence), handed to the open editor screen.
 */
public class MutePartAction extends BaseAction {
    public AudioFile audioFile;

    public MutePartAction(AudioFile audioFile) {
        this.audioFile = audioFile;
    }
}
