/*
 * Shows a full-screen loading overlay that a tap on its layout closes, but only while the dialog
 * is cancelable.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class WaitDialog extends Dialog implements View.OnClickListener {
    /**
     * Mirrors the flag passed to setCancelable, so taps obey the same rule as the back key; it
     * starts true, like Dialog's own default.
     */
    public boolean cancelable = true;

    public WaitDialog(Context context)
    {
        super(context, R.style.AllDialogTheme);
        setContentView(R.layout.wait_loading1);

        LinearLayout rootLayout = findViewById(R.id.loading_layout);
        rootLayout.setOnClickListener(this);

        TextView loadingView = findViewById(R.id.loading_view);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.cancelable = flag;
    }

    @Override
    public void show() {
        super.show();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.loading_layout) {
            // After setCancelable(false), taps on the overlay do nothing; isShowing prevents
            // dismissing a dialog that is already closed.
            if(cancelable && isShowing()) dismiss();
        }
    }
}
