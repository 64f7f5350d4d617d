package app.ui.contract;

/**
 * Read-only view of the finishing state.
 */
public interface FinishingWatcher {
    /**
     * Activity's inherited isFinishing() satisfies this without extra code.
     */
    boolean isFinishing();
}
