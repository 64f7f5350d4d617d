package app.audio.task;

import app.ui.contract.ResultMarker;

/**
 * Holds a project with the start and end offsets of an action; listener starts null.
 */
public class ActionParams {
    public ActionListener listener;
    public int endOffset;
    public ResultMarker project;
    public int startOffset;

    public ActionParams(ResultMarker project2, int startOffset2, int endOffset2) {
        this.project = project2;
        this.startOffset = startOffset2;
        this.endOffset = endOffset2;
    }

    public interface ActionListener {
    }
}
