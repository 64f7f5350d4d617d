package app.audio.editor.action;

import java.util.ArrayList;

import app.base.action.BaseAction;
import app.media.model.AudioFile;

/**
 * The files picked for code 20006 (mix), handed to the open editor screen.
 */
public class ProcessAction extends BaseAction {
    public ArrayList<AudioFile> audioList;

    public ProcessAction(ArrayList<AudioFile> audioList) {
        this.audioList = audioList;
    }
}
