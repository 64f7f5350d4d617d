package app.base.action;

import org.greenrobot.eventbus.EventBus;

/**
 * An event that posts itself on the default event bus; run() and execute() are the same post.
 */
public abstract class BaseAction {

    public void post() {
        EventBus.getDefault().post(this);
    }

    public void run() {
        post();
    }

    public void execute() {
        post();
    }
}
