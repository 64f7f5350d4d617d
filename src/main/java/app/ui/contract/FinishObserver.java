package app.ui.contract;

/**
 * Declares just isFinishing(), which an Activity already provides.
 */
public interface FinishObserver {
    /**
     * Indicates whether the host is finishing.
     */
    boolean isFinishing();
}
