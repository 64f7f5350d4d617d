package app.ui.contract;

/**
 * Provides the finishing state.
 */
public interface FinishingState {

    /**
     * @return true if finishing.
     */
    boolean isFinishing();
}
