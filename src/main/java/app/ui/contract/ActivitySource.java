package app.ui.contract;

import android.app.Activity;

/**
 * Provides access to an {@link android.app.Activity}.
 */
public interface ActivitySource {

    /**
     * Returns the associated activity.
     *
     * @return the activity instance
     */
    Activity getActivity();
}
