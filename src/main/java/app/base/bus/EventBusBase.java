package app.base.bus;

import e.a.a.c_2;

public abstract class EventBusBase {

  /**
   * Passes this instance itself to c_2.b().f.
   */
  public void unregisterEventBus() {
    c_2.b()
        .f(this);
  }
}
