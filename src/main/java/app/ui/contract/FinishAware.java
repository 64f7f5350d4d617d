/*
 * Declares a single query for whether the implementing host is finishing.
 */
package app.ui.contract;

public interface FinishAware {
    boolean isFinishing();
}
