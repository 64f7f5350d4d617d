package app.ui.contract;

/** Exposes the finishing state. */
public interface FinishCheck {
    /**
     * Activity's own public isFinishing() already fulfils this signature.
     */
    boolean isFinishing();
}
