/*
 * Holds an activity provider and a player dialog. The constructor sets only the provider.
 */
package app.audio.task;

import app.dialog.PlayerDialog;
import app.ui.contract.ActivityProvider;

public class ItemBinder {
    public PlayerDialog fragment;
    public ActivityProvider screen;
    public ItemBinder(ActivityProvider screen) {
        this.screen = screen;
    }
}
