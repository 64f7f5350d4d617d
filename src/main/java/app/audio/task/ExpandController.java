/*
 * Toggles an ExpandFragment's expand view between 150 and 300 dp in height and flips expanded on
 * each call.
 */
package app.audio.task;

import android.widget.LinearLayout;

import app.common.AppUtils;
import app.picker.ExpandFragment;
import app.ui.contract.DialogHost;

public class ExpandController {
    public DialogHost screen;
    public boolean expanded;

    public final void toggleExpand() {
        // With expanded false the view grows to 300 dp and expanded becomes true. The next call
        // shrinks it back to 150 dp.
        int newHeight = AppUtils.dp(expanded ? 150 : 300);
        ExpandFragment fragment = (ExpandFragment) screen;
        // The cast requires the view to sit in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.expandView.getLayoutParams();
        params.height = newHeight;
        fragment.expandView.setLayoutParams(params);
        expanded = !expanded;
    }

    public ExpandController(DialogHost screen) {
        this.screen = screen;

    }
}
