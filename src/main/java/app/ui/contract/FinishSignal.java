package app.ui.contract;

/**
 * Exposes the finishing state.
 */
public interface FinishSignal {
    /**
     * Activity's public isFinishing() already matches this method.
     */
    boolean isFinishing();
}
