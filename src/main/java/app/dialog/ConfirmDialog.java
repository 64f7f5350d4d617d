/*
 * Builds a two-button dialog whose title, message and button views are public, so callers set
 * texts and listeners after construction and before show. The click listeners read confirmListener
 * and dismissListener only when a button is tapped.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class ConfirmDialog extends Dialog {
    public TextView titleView;
    public TextView messageView;

    public TextView cancelView;
    public TextView okView;

    public ConfirmListener confirmListener;
    public DismissListener dismissListener;

    public ConfirmDialog(Context context)
    {
        super(context, R.style.AllDialogTheme);

        setContentView(R.layout.option_all);

        titleView = findViewById(R.id.title_view);
        messageView = findViewById(R.id.message_view);

        cancelView = findViewById(R.id.cancel_view);
        cancelView.setOnClickListener(new CancelClickListener(this));

        okView = findViewById(R.id.ok_view);
        okView.setOnClickListener(new OkClickListener(this));
    }

    public interface ConfirmListener {
        void onConfirm(ConfirmDialog dialog);
    }

    /**
     * Has no methods; the cancel handler casts it to AppCompatTrim.ExitListener to reach an
     * activity.
     */
    public interface DismissListener {}
}
