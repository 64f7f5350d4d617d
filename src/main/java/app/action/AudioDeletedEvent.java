package app.action;

import app.base.action.BaseAction;

/**
 * Files were deleted from the output folder of the tool with this code; its list reloads.
 */
public class AudioDeletedEvent extends BaseAction {
    public int code;

    public AudioDeletedEvent(int code) {
        this.code = code;
    }
}
