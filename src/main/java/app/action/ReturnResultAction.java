package app.action;

import app.base.action.BaseAction;

/**
 * The shared selection changed: a file was added (true) or removed (false).
 */
public class ReturnResultAction extends BaseAction {
    public boolean added;

    public ReturnResultAction(boolean added) {
        this.added = added;
    }
}
