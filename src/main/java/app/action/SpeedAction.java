package app.action;

import app.base.action.BaseAction;
import app.media.model.AudioFile;

/**
 * The file picked for code 20011 (speed), handed to the open editor screen.
 */
public class SpeedAction extends BaseAction {
    public AudioFile audioFile;

    public SpeedAction(AudioFile audioFile) {
        this.audioFile = audioFile;
    }
}
