package app.audio.editor.action;

import java.util.ArrayList;

import app.base.action.BaseAction;
import app.media.model.AudioFile;

/**
 * The files picked for code 20003 (merge), handed to the open editor screen.
 */
public class ExportAction extends BaseAction {
    public ArrayList<AudioFile> audioList;

    public ExportAction(ArrayList<AudioFile> audioList) {
        this.audioList = audioList;
    }
}
