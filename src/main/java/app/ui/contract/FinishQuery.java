package app.ui.contract;

/** Provides the finishing state. */
public interface FinishQuery {
    /**
     * Identical to Activity.isFinishing(), so an Activity implements it without extra code.
     */
    boolean isFinishing();
}
