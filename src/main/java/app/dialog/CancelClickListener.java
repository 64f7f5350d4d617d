/*
 * Handles clicks on ConfirmDialog's buttons by view id; ConfirmDialog attaches it to the cancel
 * view. Cancel finishes the activity of the dialog's dismiss listener, if one is set, and then
 * closes the dialog; ok calls the confirm listener and then closes it.
 */
package app.dialog;

import android.view.View;

import com.lab.editor.acts.AppCompatTrim;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class CancelClickListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public CancelClickListener(ConfirmDialog dialog)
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
                    // The cast requires dismissListener to be an AppCompatTrim.ExitListener; any
                    // other type throws ClassCastException.
                    AppCompatTrim.ExitListener listener = (AppCompatTrim.ExitListener) dialog.dismissListener;
                    listener.activity.finish();
                }
                if(dialog.isShowing()) dialog.dismiss();
                break;
            case R.id.ok_view :
                if(dialog.confirmListener != null) dialog.confirmListener.onConfirm(dialog);
                if(dialog.isShowing()) dialog.dismiss();
                break;
            default :
                break;
        }
    }
}
