package app.audio.task;

import app.ui.contract.HandlerMarker;

/**
 * Holds a handler and the launch code it came from, which starts at 0.
 */
public class ItemHolder {
    public HandlerMarker view;
    public int from;

    public ItemHolder(HandlerMarker holder2) {
        this.view = holder2;
    }
}
