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

    public ActionParams(ResultMarker view, int position, int itemCount) {
        this.view = view;
        this.position = position;
        this.itemCount = itemCount;
    }

    public interface ActionListener {
    }
}
