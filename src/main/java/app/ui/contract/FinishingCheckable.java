package app.ui.contract;

/** Exposes a finishing-state check. */
public interface FinishingCheckable {
    /**
     * Activity already declares this exact method, so an Activity subclass satisfies it.
     */
    boolean isFinishing();
}
