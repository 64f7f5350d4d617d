/*
 * Shows a full-screen menu of actions on one audio file: set as ringtone and more, share, delete,
 * delete all and details; a tap on the background closes it. One click listener dispatches on the
 * clicked view id. Each action opens its follow-up (a ConfirmDialog, a SetAsDialog or a share
 * chooser) and then dismisses this menu. The constructor bundles the dialog, flags, audio and
 * requestId into args, which the delete confirm listeners receive and from which every action
 * reads the audio.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.audio.task.AudioTaskArgs;
import app.audio.task.DeleteAllConfirmListener;
import app.audio.task.DeleteConfirmListener;
import app.common.AppUtils;
import app.media.model.AudioFile;
import app.ui.contract.ObserverMarker;

import java.io.File;

public class OptionsDialog extends Dialog implements ObserverMarker {
    public int flags;
    public Activity activity = null;
    public AudioFile audio;
    public int requestId;

    /**
     * Actions read args.audio, not the audio field; args is made once, at the end of the
     * constructor.
     */
    public AudioTaskArgs args;

    public OptionsDialog(Activity activity, int flags, AudioFile audio, int requestId)
    {
        super(activity, R.style.AllDialogTheme);
        this.activity = activity;
        this.flags = flags;
        this.audio = audio;
        this.requestId = requestId;
        setContentView(R.layout.option_creation_more);

        RelativeLayout rootLayout = findViewById(R.id.root_layout);
        // clickListener is a field initializer, so it is already assigned here: instance
        // initializers run after super() and before the rest of the constructor body.
        rootLayout.setOnClickListener(clickListener);

        TextView setAsYourRingtoneTextView = findViewById(R.id.set_as_ringtone_and_more_view);
        setAsYourRingtoneTextView.setOnClickListener(clickListener);

        TextView share = findViewById(R.id.share_view);
        share.setOnClickListener(clickListener);

        TextView delete = findViewById(R.id.delete_view);
        delete.setOnClickListener(clickListener);

        TextView deleteAll = findViewById(R.id.delete_all_view);
        deleteAll.setOnClickListener(clickListener);

        TextView details = findViewById(R.id.details_view);
        details.setOnClickListener(clickListener);

        this.args = new AudioTaskArgs(this, flags, audio, requestId);
    }

    public View.OnClickListener clickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            switch (v.getId()) {
                case R.id.delete_all_view: {
                    // Built on the activity rather than on this dialog, so it stays open after the
                    // menu is dismissed below; its dismissListener stays null, so its cancel
                    // button only closes it.
                    ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                    confirmDialog.titleView.setText(R.string.msg_noticefile);
                    confirmDialog.messageView.setText(R.string.msg_deleteallmsg);
                    confirmDialog.cancelView.setText(R.string.msg_nofile);
                    confirmDialog.okView.setText(R.string.msg_yesfile);
                    // DeleteAllConfirmListener receives args and runs only when ok is tapped.
                    confirmDialog.confirmListener = new DeleteAllConfirmListener(args);
                    confirmDialog.show();
                    dismissIfShowing();
                    break;
                }
                case R.id.delete_view: {
                    ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                    confirmDialog.titleView.setText(R.string.msg_noticefile);
                    confirmDialog.messageView.setText(R.string.msg_deletefilemsg);
                    confirmDialog.cancelView.setText(R.string.msg_nofile);
                    confirmDialog.okView.setText(R.string.msg_yesfile);
                    // Same dialog as for delete all, but with the single-file message and
                    // DeleteConfirmListener.
                    confirmDialog.confirmListener = new DeleteConfirmListener(args);
                    confirmDialog.show();
                    dismissIfShowing();
                    break;
                }
                case R.id.details_view:
                    // Without audio no details dialog is shown, but the menu is still dismissed.
                    if (args.audio != null) {
                        String title = String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiotitle), args.audio.title);
                        String duration = String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audioduration),
                                AppUtils.formatTime(args.audio.duration));
                        String size = String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiosize),
                                AppUtils.formatSize(args.audio.size));
                        String path = String.format(MusicEditorApplication.getAppContext().getString(R.string.msg_audiopath), args.audio.filePath);
                        // Entries are joined by newline, space, newline, so title, duration, size
                        // and path appear as four blocks with a gap between them.
                        StringBuffer buffer = new StringBuffer().append(title).append("\n \n").append(duration).append("\n \n")
                                .append(size).append("\n \n").append(path);
                        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                        confirmDialog.titleView.setText(R.string.msg_detailall);
                        confirmDialog.messageView.setText(buffer.toString());
                        // Hiding cancel leaves only ok, and with no confirmListener set, ok just
                        // closes the details dialog.
                        confirmDialog.cancelView.setVisibility(View.GONE);
                        confirmDialog.show();
                    }
                    dismissIfShowing();
                    break;
                case R.id.root_layout:
                    dismissIfShowing();
                    break;
                case R.id.set_as_ringtone_and_more_view:
                    // SetAsDialog gets the same audio and opens before the menu closes.
                    new SetAsDialog(activity, args.audio).show();
                    dismissIfShowing();
                    break;
                case R.id.share_view:
                    try {
                        // The authority is the package name plus ".fileprovider" and must match a
                        // provider declared for the app, or getUriForFile throws
                        // IllegalArgumentException, which is caught below.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                                new File(args.audio.filePath));
                        Intent intent = new Intent("android.intent.action.SEND");
                        // Without the read grant the receiving app could not open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("audio/*");
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        activity.startActivity(Intent.createChooser(intent,
                                MusicEditorApplication.getAppContext().getString(R.string.msg_shareto)));
                    } catch (Exception e) {
                        // A null audio or a failing getUriForFile lands here and is only printed;
                        // the menu is dismissed either way.
                        e.printStackTrace();
                    }
                    dismissIfShowing();
                    break;
                default:
                    break;
            }
        }

    };

    public void dismissIfShowing()
    {
        if (isShowing()) dismiss();
    }

    @Override
    public void show() {
        super.show();

        // These run after super.show, once the window is shown; MATCH_PARENT in both directions
        // stretches the dialog over the whole screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);
    }
}
