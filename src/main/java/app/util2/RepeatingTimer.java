/*
 * Calls the listener's onTick every 100 ms, starting at once, on the Timer's background thread.
 * start cancels any earlier timer first. The listener is read on each tick, so it can be swapped
 * or cleared while the timer runs.
 */
package app.util2;

import java.util.Timer;
import java.util.TimerTask;

public class RepeatingTimer {

    public interface TickListener {
        void onTick();
    }

    public Timer timer;
    public TickListener listener;

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void start() {
        cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                TickListener current = listener;
                if (current != null) current.onTick();
            }
        }, 0, 100);
    }
}
