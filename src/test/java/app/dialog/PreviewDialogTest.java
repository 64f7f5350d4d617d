/*
 * Checks that every preview dialog refuses to show for an audio or video file that was never given
 * a path.
 */
package app.dialog;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.model.AudioFile;
import app.media.model.VideoFile;

@RunWith(RobolectricTestRunner.class)
public class PreviewDialogTest {

    @Test
    public void aPreviewOfAFileWithoutAPathIsNeverShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioFile noPath = new AudioFile();
        // Each dialog gets the same path-less audio, or a new VideoFile, with zero or empty values
        // for its other arguments, so only the missing path can stop it.
        Dialog[] dialogs = {
                new PlayerDialog(activity, noPath, "", Float.MIN_VALUE),
                new AudioPlayDialog(activity, noPath, 0, 0),
                new RemovePartPlayDialog(activity, noPath, 0, 0),
                new AudioClipDialog(activity, noPath, 0, 0),
                new MixPlayDialog(activity, noPath, noPath, "longest", 0, 0),
                new VideoPlayDialog(activity, new VideoFile(), "")};
        for (Dialog dialog : dialogs) {
            dialog.show();
            // The class name is the failure message, so a failure names the dialog that did show.
            assertFalse(dialog.getClass().getSimpleName(), dialog.isShowing());
        }
    }
}
