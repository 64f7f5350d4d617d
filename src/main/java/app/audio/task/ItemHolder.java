package app.audio.task;

import app.ui.contract.HandlerMarker;

/**
 * Holds a handler and a position, which starts at 0.
 */
public class ItemHolder {
    public HandlerMarker holder;
    public int position;

    public ItemHolder(HandlerMarker holder2) {
        this.holder = holder2;
    }
}
