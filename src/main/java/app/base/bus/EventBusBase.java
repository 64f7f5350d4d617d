package app.base.bus;

import org.greenrobot.eventbus.EventBus;

public abstract class EventBusBase {

  /**
   * Passes this instance itself to EventBus.getDefault().unregister.
   */
  public void unregisterEventBus() {
    EventBus.getDefault()
        .unregister(this);
  }
}
