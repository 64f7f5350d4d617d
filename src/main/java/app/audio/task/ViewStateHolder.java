package app.audio.task;

import app.ui.contract.ConfigMarker;

/**
 * Holds a screen and an int state, which starts at 0.
 */
public class ViewStateHolder {
    public ConfigMarker screen;
    public int state;

    public ViewStateHolder(ConfigMarker screen) {
        this.screen = screen;
    }
}
