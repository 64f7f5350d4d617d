package app.audio.task;

import app.ui.contract.ConfigMarker;

/**
 * Holds a screen and its launch code ("FROM"), which starts at 0.
 */
public class ViewStateHolder {
    public ConfigMarker screen;
    public int from;

    public ViewStateHolder(ConfigMarker screen) {
        this.screen = screen;
    }
}
