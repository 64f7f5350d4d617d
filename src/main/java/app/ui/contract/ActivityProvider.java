package app.ui.contract;

import android.app.Activity;

/**
 * Provides access to an {@link Activity}.
 */
public interface ActivityProvider {

    /**
     * Returns the associated activity.
     *
     * @return the activity instance
     */
    Activity getActivity();
}
