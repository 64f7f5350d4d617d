/*
 * Declares one method reporting whether the implementing host is finishing.
 */
package app.ui.contract;

public interface FinishGuard {

    boolean isFinishing();
}
