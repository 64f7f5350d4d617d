package app.ui.contract;

/**
 * Single method identical to Activity.isFinishing(), so activities need no code.
 */
public interface FinishChecker {

    /**
     * @return true if finishing
     */
    boolean isFinishing();
}
