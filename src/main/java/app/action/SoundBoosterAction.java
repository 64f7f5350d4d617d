package app.action;

import app.base.action.BaseAction;
import app.media.model.AudioFile;

/**
 * The file picked for code 20014 (sound booster), handed to the open editor screen.
 */
public class SoundBoosterAction extends BaseAction {
    public AudioFile audioFile;

    public SoundBoosterAction(AudioFile audioFile) {
        this.audioFile = audioFile;
    }
}
