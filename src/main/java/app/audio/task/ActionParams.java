package app.audio.task;

import app.ui.contract.ResultMarker;

/**
 * Holds the dialog of an action with the row position and the item count; listener starts null.
 */
public class ActionParams {
    public ActionListener listener;
    public int itemCount;
    public ResultMarker view;
    public int position;

    public ActionParams(ResultMarker project2, int startOffset2, int endOffset2) {
        this.view = project2;
        this.position = startOffset2;
        this.itemCount = endOffset2;
    }

    public interface ActionListener {
    }
}
