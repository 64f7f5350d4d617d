/*
 * Builds an AudioFile from a file path that arrives by broadcast and routes it by the numeric
 * action code held in this controller; it also handles the back key for the embedded file browser.
 * The receiver fills the AudioFile from the file name, the media metadata and the file itself. It
 * then starts an editor screen from the application context, posts an event carrying the file, or
 * appends the file to the shared AudioCache list and posts ReturnResultAction(true). action must
 * be set before a file arrives, because it alone picks the branch. onBackPressed walks the
 * browser's path bar up toward its initial directory and reports whether it used the key.
 */
package app.audio.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.Toast;

import com.lab.editor.acts.AppCompatCompress;
import com.lab.editor.acts.AppCompatConvert;
import com.lab.editor.acts.AppCompatMutePart;
import com.lab.editor.acts.AppCompatPartition;
import com.lab.editor.acts.AppCompatReverse;
import com.lab.editor.acts.AppCompatSoundBooster;
import com.lab.editor.acts.AppCompatSpeed;
import com.lab.editor.acts.AppCompatSpilt;
import com.lab.editor.acts.AppCompatTag;
import com.lab.editor.acts.AppCompatTrim;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.openintents.filemanager.view.PathBar;

import app.action.SoundBoosterAction;
import app.action.MutePartAction;
import app.action.SplitAction;
import app.action.PartitionAction;
import app.action.ReverseAction;
import app.action.ReturnResultAction;
import app.action.SelectAudioEvent;
import app.action.TrimAction;
import app.action.CompressAction;
import app.action.ConvertAction;
import app.action.TagAction;
import app.action.SpeedAction;
import app.audio.editor.fragment.SelectedFragment;
import app.browser.FileBrowser;
import app.media.model.AudioFile;
import app.media.store.AudioCache;
import app.ui.contract.ItemMarker;
import app.util.Utils;

public class FilePickerController {
    /**
     * Does nothing unless the intent is non-null, its file path extra is non-empty and that path
     * names an existing file. A path to a missing file is dropped without any message.
     */
    public BroadcastReceiver fileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String stringExtra = intent.getStringExtra("org.openintents.extra.FILE_PATH");
                if (!TextUtils.isEmpty(stringExtra)) {
                    FilePickerController filePickerController = FilePickerController.this;
                    Objects.requireNonNull(filePickerController);
                    if (!TextUtils.isEmpty(stringExtra)) {
                        File file = new File(stringExtra);
                        if (file.exists()) {
                            AudioFile audioFile = new AudioFile();
                            try {
                                String name = file.getName();
                                // The title is the name before the last dot and the extension is
                                // the uppercased rest: "song.mp3" gives "song" and "MP3", and
                                // "a.b.wav" gives "a.b" and "WAV".
                                audioFile.title = name.substring(0, name.lastIndexOf("."));
                                audioFile.extension = name.substring(name.lastIndexOf(".") + 1, name.length()).toUpperCase();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                audioFile.title = "";
                                audioFile.extension = "";
                            }
                            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                            try {
                                mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                                // The metadata title is used only when the name gave none, as for
                                // a dotless name or one such as ".mp3". A file with no title tag
                                // then leaves the title null.
                                if (TextUtils.isEmpty(audioFile.title)) {
                                    audioFile.title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                                }
                                // A missing duration makes extractMetadata return null and
                                // parseInt throw. The catch then leaves duration as AudioFile
                                // already held it, and any title read just above is kept.
                                audioFile.duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    mediaMetadataRetriever.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Size and path are filled even when the metadata read failed, so
                            // every routed file has both.
                            audioFile.size = file.length();
                            audioFile.filePath = file.getAbsolutePath();
                            // Four switches test the same action code, and each default hands over
                            // to the next. Codes 10002 to 10014 open editor screens, and codes
                            // from 20001 post events. Codes 10003, 10006, 20003 and 20006 add the
                            // file to the cache instead.
                            switch (filePickerController.action) {
                                // Each screen launch passes the AudioFile under the extra key
                                // AUDIO and then breaks out to the final onFileHandled call.
                                case 10002:
                                    // A start from the application context rather than an
                                    // activity requires FLAG_ACTIVITY_NEW_TASK.
                                    Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatTrim.class, Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", audioFile);
                                    break;
                                case 10003: {
                                    // The shared cache list may be null. In that case the file is
                                    // not stored, but ReturnResultAction(true) is still posted.
                                    ArrayList<AudioFile> arrayList = AudioCache.getInstance().items;
                                    if (arrayList != null) {
                                        arrayList.add(audioFile);
                                    }
                                    new ReturnResultAction(true).post();
                                    // Returning here instead of breaking skips onFileHandled for
                                    // cached files.
                                    return;
                                }
                                case 10004:
                                    Toast.makeText(MusicEditorApplication.getAppContext(), "2", Toast.LENGTH_SHORT).show();
                                    Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatConvert.class, Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", audioFile);
                                    break;
                                default:
                                    switch (filePickerController.action) {
                                        case 10006:
                                            // Code 10006 accepts at most two cached files. With
                                            // size() at 0 or 1 the file is added; at 2 or more
                                            // only the msg_maxtwo toast is shown and nothing is
                                            // stored. Code 10003 above has no such limit.
                                            if (AudioCache.getInstance().size() < 2) {
                                                ArrayList<AudioFile> arrayList = AudioCache.getInstance().items;
                                                if (arrayList != null) {
                                                    arrayList.add(audioFile);
                                                }
                                                new ReturnResultAction(true).post();
                                                return;
                                            }
                                            Utils.showToast(R.string.msg_maxtwo, Toast.LENGTH_LONG);
                                            return;
                                        // Codes 10007 to 10014 each start one editor screen in the
                                        // same way as 10002, then break toward onFileHandled.
                                        case 10007:
                                            Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatCompress.class, Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", audioFile);
                                            break;
                                        case 10008:
                                            Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatTag.class, Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", audioFile);
                                            break;
                                        case 10009:
                                            Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatSpilt.class, Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", audioFile);
                                            break;
                                        case 10010:
                                            Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatReverse.class, Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", audioFile);
                                            break;
                                        case 10011:
                                            Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatSpeed.class, Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", audioFile);
                                            break;
                                        case 10012:
                                            Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatPartition.class, Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", audioFile);
                                            break;
                                        case 10013:
                                            Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatMutePart.class, Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", audioFile);
                                            break;
                                        case 10014:
                                            Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatSoundBooster.class, Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", audioFile);
                                            break;
                                        default:
                                            switch (filePickerController.action) {
                                                // From 20001 on, an event or action object carrying
                                                // the AudioFile is posted instead of a screen being
                                                // started. What happens next depends on whoever
                                                // receives it.
                                                case 20001:
                                                    new SelectAudioEvent(audioFile).post();
                                                    break;
                                                case 20002:
                                                    new TrimAction(audioFile).post();
                                                    break;
                                                case 20003:
                                                // 20003 and 20006 share the cache path of 10003: no
                                                // count limit and no onFileHandled call.
                                                case 20006:
                                                    ArrayList<AudioFile> arrayList2 = AudioCache.getInstance().items;
                                                    if (arrayList2 != null) {
                                                        arrayList2.add(audioFile);
                                                    }
                                                    new ReturnResultAction(true).post();
                                                    return;
                                                case 20004:
                                                    new ConvertAction(audioFile).post();
                                                    break;
                                                default:
                                                    switch (filePickerController.action) {
                                                        case 20007:
                                                            new CompressAction(audioFile).post();
                                                            break;
                                                        case 20008:
                                                            new TagAction(audioFile).post();
                                                            break;
                                                        case 20009:
                                                            new SplitAction(audioFile).post();
                                                            break;
                                                        case 20010:
                                                            new ReverseAction(audioFile).post();
                                                            break;
                                                        case 20011:
                                                            new SpeedAction(audioFile).post();
                                                            break;
                                                        case 20012:
                                                            new PartitionAction(audioFile).post();
                                                            break;
                                                        case 20013:
                                                            new MutePartAction(audioFile).post();
                                                            break;
                                                        case 20014:
                                                            new SoundBoosterAction(audioFile).post();
                                                            break;
                                                        default:
                                                            // A code matched by none of the four switches
                                                            // returns here, so the built AudioFile is dropped
                                                            // and onFileHandled is not called.
                                                            return;
                                                    }
                                                    // This break and the two below carry a matched inner
                                                    // case out through each enclosing switch to the
                                                    // onFileHandled call.
                                                    break;
                                            }
                                            break;
                                    }
                                    break;
                            }
                            // Every handled choice that did not return above is passed on to the picker screen
                            ((SelectedFragment) filePickerController.view).onFileHandled();
                        }
                    }
                }
            }
        }
    };
    /**
     * Selection code that picks the branch in the receiver. The same numbers appear as launch
     * codes in MainMenuHandler.
     */
    public int action;
    /**
     * Browser whose own pathBar is read by onBackPressed; it is created once per controller.
     */
    public FileBrowser pathBar;
    public boolean pending;
    /**
     * Host screen. The receiver casts it to SelectedFragment, so any other ItemMarker fails with
     * ClassCastException when a handled file arrives.
     */
    public ItemMarker view;

    /**
     * Creates the browser eagerly, so pathBar is non-null unless it is reassigned later.
     */
    public FilePickerController(ItemMarker holder) {
        this.view = holder;
        this.pathBar = new FileBrowser();
    }

    /** Returns true when the path bar consumed the back navigation. */
    public boolean onBackPressed() {
        FileBrowser browser = this.pathBar;
        if (browser != null) {
            PathBar bar = browser.pathBar;
            PathBar.Mode mode = bar.getMode();
            boolean handled;
            // In manual input mode back calls bar.switchToStandardInput() and is always consumed.
            if (mode == PathBar.Mode.MANUAL_INPUT) {
                bar.switchToStandardInput();
                handled = true;
            } else if (mode == PathBar.Mode.STANDARD_INPUT) {
                String absolutePath = bar.getCurrentDirectory().getAbsolutePath();
                // Depth is the number of pieces from splitting on "/", and the leading empty piece
                // counts. "/storage/emulated/0/Music" gives 5 against 4 for an initial
                // "/storage/emulated/0", so back moves up one level. At equal depth and the same
                // path it returns false and leaves back to the caller.
                int length = absolutePath.split("/").length;
                int rootLength = bar.getInitialDirectory().getAbsolutePath().split("/").length;
                // A current directory shallower than the initial one also counts as the root. A
                // different directory at the same depth does not, so back moves to its parent.
                boolean reachedRoot = length > rootLength ? false : length < rootLength ? true : absolutePath.equals(bar.getInitialDirectory().getAbsolutePath());
                if (reachedRoot) {
                    handled = false;
                } else {
                    // getParent gives the path one level up as a string, and that becomes the new
                    // current directory.
                    bar.cd(bar.getCurrentDirectory().getParent());
                    handled = true;
                }
            } else {
                // Any other mode consumes back without changing the bar.
                handled = true;
            }
            if (handled) {
                return true;
            }
        }
        // Also reached when the browser field is null.
        return false;
    }
}
