/*
 * Handles clicks the same way as CancelClickListener, and ConfirmDialog attaches it to the ok
 * view: the confirm listener runs first, if set, and then the dialog is dismissed if it is still
 * showing.
 */
package app.dialog;

import android.view.View;

import com.lab.editor.acts.AppCompatTrim;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class OkClickListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public OkClickListener(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.cancel_view :
                if(dialog.dismissListener != null) {
                    AppCompatTrim.ExitListener listener = (AppCompatTrim.ExitListener) dialog.dismissListener;
                    listener.activity.finish();
                }
                if(dialog.isShowing()) dialog.dismiss();
                break;
            case R.id.ok_view :
                if(dialog.confirmListener != null) dialog.confirmListener.onConfirm(dialog);
                // The check skips dismiss when the dialog is no longer showing, for example when
                // the confirm listener has already closed it.
                if(dialog.isShowing()) dialog.dismiss();
                break;
            default :
                break;
        }
    }
}
