package app.ui.contract;

/**
 * Same contract as the other finish interfaces here; Activity satisfies it.
 */
public interface FinishListener {

    /**
     * Indicates whether the host is finishing.
     *
     * @return true if finishing
     */
    boolean isFinishing();
}
