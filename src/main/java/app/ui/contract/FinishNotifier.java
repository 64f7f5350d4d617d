package app.ui.contract;

/**
 * Same signature as Activity.isFinishing(), so an Activity implements this directly.
 */
public interface FinishNotifier {
    /**
     * Returns whether the host is currently finishing.
     */
    boolean isFinishing();
}
