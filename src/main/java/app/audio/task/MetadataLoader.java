/*
 * Reads the tags of the audio file into the tag editor. loadMetadata prepares a Parse folder,
 * shows a non-cancelable wait dialog and runs an FFmpeg task that dumps the metadata to a text
 * file. The success callback parses that file, fills the AppCompatTag's edit fields and cover,
 * deletes the file and closes the dialog. audio must be set before loadMetadata is called.
 */
package app.audio.task;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.lab.editor.acts.AppCompatTag;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

import app.base.process.FFmpegTask;
import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.dialog.WaitDialog;
import app.media.model.AudioFile;
import app.task.ffmpeg.ArtistCommand;
import app.ui.contract.FinishChecker;

public class MetadataLoader {

    public FinishChecker view;
    public SaveNameDialog settings;
    public WaitDialog progressDialog;
    public NativeAdDialog dialog;
    public AudioFile audio;
    public String filePath, outputName;
    public float duration;
    public boolean loaded, saved;

    public MetadataLoader(FinishChecker view) {
        this.view = view;
        // The wait dialog belongs to the same activity, so view must be an AppCompatTag from
        // construction on. It cannot be cancelled, so it stays up until the task's success or
        // failure callback dismisses it.
        progressDialog = new WaitDialog((AppCompatTag) view);
        progressDialog.setCancelable(false);
    }

    public final void loadMetadata() {
        String tmp = AppUtils.getOutputDir(10008);
        // Without an output directory there is nowhere to write the metadata file, so the screen
        // closes instead.
        if (TextUtils.isEmpty(tmp)) {
            ((AppCompatTag) view).finish();
            return;
        }
        File root = new File(tmp, "Parse");

        if (!root.exists()) {
            root.mkdirs();
        }

        // This is checked again after mkdirs because mkdirs can fail without throwing, and a
        // folder that still does not exist ends the screen.
        if (!root.exists()) {
            ((AppCompatTag) view).finish();
            return;
        }

        progressDialog.show();

        // The millisecond timestamp gives each run its own file name under Parse.
        String name = System.currentTimeMillis() + ".txt";
        String outPath = root.getAbsolutePath() + File.separator + name;

        FFmpegTask task = new ArtistCommand(audio.filePath, outPath);
        task.listener = new FFmpegTask.FFmpegTaskListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void showProgress(String progress) {

            }

            @Override
            public void onSuccess() throws FileNotFoundException {
                FileInputStream fis = new FileInputStream(outPath);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                String title = "", artist = "", album = "", composer = "", year = "", disc = "", track = "";

                // the metadata file holds one key=value pair per line
                String line, key, value;
                String items[];
                int flag;
                while (true) {
                    items = null;
                    flag = 0;
                    try {
                        line = br.readLine();
                        if (line == null) {
                            break;
                        }
                        if (TextUtils.isEmpty(line) || !line.contains("=")) {
                            continue;
                        }
                        items = line.split("=");
                        flag = items.length;
                    } catch (Exception ignored) {

                    }
                    // Only lines that split into exactly two parts are used. "title=Song" gives
                    // key title and value Song. "comment=a=b" gives three parts and is skipped.
                    // "title=" gives one part, because split drops the trailing empty string, so
                    // title stays empty. A failed read leaves flag at 0, so that pass assigns
                    // nothing.
                    if (flag == 2) {
                        key = items[0];
                        value = items[1];

                        try {
                            // Keys match case-sensitively, unknown keys are ignored, and a
                            // repeated key overwrites the earlier value.
                            if ("title".equals(key)) {
                                title = value;
                            } else if ("artist".equals(key)) {
                                artist = value;
                            } else if ("album".equals(key)) {
                                album = value;
                            } else if ("composer".equals(key)) {
                                composer = value;
                            } else if ("year".equals(key)) {
                                year = value;
                            } else if ("disc".equals(key)) {
                                disc = value;
                            } else if ("track".equals(key)) {
                                track = value;
                            }

                        } catch (Exception ignored) {

                        }

                    }
                }

                // The title cursor is moved to the end of the loaded text.
                String path = audio.filePath;

                ((AppCompatTag) view).titleEdit.setText(title);
                ((AppCompatTag) view).titleEdit.setSelection(((AppCompatTag) view).titleEdit.getText().length());
                ((AppCompatTag) view).artistEdit.setText(artist);
                ((AppCompatTag) view).albumEdit.setText(album);
                ((AppCompatTag) view).composerEdit.setText(composer);

                // Year, disc and track pass through Integer.valueOf, so "07" shows as 7. An empty
                // or non-numeric value such as "3/12" throws and leaves that field unchanged.
                try {
                    ((AppCompatTag) view).yearEdit.setText(String.valueOf(Integer.valueOf(year)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    ((AppCompatTag) view).discEdit.setText(String.valueOf(Integer.valueOf(disc)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    ((AppCompatTag) view).trackEdit.setText(String.valueOf(Integer.valueOf(track)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Glide loads the cover straight from the audio file's path into the cover image
                // view.
                Glide.with(MusicEditorApplication.getAppContext()).load(path).into(((AppCompatTag) view).coverImage);

                // The stream and its reader are each closed in their own try, so a failure closing
                // one does not skip the other or the cleanup below.
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The text file was only needed for this read.
                new File(outPath).delete();
                progressDialog.dismiss();
            }

            @Override
            public void onFailure() {
                // On failure only the dialog is closed, and the edit fields keep whatever they
                // held.
                progressDialog.dismiss();
            }
        };

        // The arguments ask ffmpeg to read the input audio and write its metadata in ffmetadata
        // format to outPath, which onSuccess then reads.
        task.execute(new String[]{"ffmpeg",
                "-i", audio.filePath,
                "-f", "ffmetadata",
                outPath});
    }
}
