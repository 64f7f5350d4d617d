package app.ui.contract;

/**
 * Provides the finishing state.
 */
public interface FinishReporter {

    /**
     * @return true if finishing
     */
    boolean isFinishing();
}
