package app.ui.contract;

/**
 * An Activity subclass fulfils this through its inherited isFinishing().
 */
public interface FinishProbe {
    /** Returns whether the host is finishing. */
    boolean isFinishing();
}
