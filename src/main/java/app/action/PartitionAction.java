package app.action;

import app.base.action.BaseAction;
import app.media.model.AudioFile;

/**
 * The file picked for code 20012 (remove part), handed to the open editor screen.
 */
public class PartitionAction extends BaseAction {
    public AudioFile audioFile;

    public PartitionAction(AudioFile audioFile) {
        this.audioFile = audioFile;
    }
}
