/*
 * Drives the save-name dialog through its name suggestion and its checks on empty and taken names,
 * using the name, error and OK views it holds.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.AppUtils;
import testutil.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class SaveNameDialogTest {

    private String confirmed;

    @Test
    public void suggestsFirstFreeNameAndRefusesEmptyAndTakenNames() throws Exception {
        String folder = AppUtils.getOutputDir(10004);
        // "Song" and "Song 1" are taken with different extensions, so a name counts as taken
        // whatever its extension, and the first free suggestion is "Song 2".
        new File(folder, "Song.mp3").createNewFile();
        new File(folder, "Song 1.m4a").createNewFile();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SaveNameDialog dialog = new SaveNameDialog(activity, "Song", String.valueOf(10004));
        dialog.listener = name -> confirmed = name;
        dialog.show();
        EditText name = dialog.findViewById(R.id.name_view);
        TextView error = dialog.findViewById(R.id.error_view);
        View ok = dialog.findViewById(R.id.ok_view);

        // The suggestion arrives after show returns, so the test waits up to 20000 ms for the
        // field to fill.
        TestMedia.waitUntil(() -> name.getText().length() > 0, 20000);
        assertEquals("Song 2", name.getText().toString());

        name.setText("Song 1");
        // The error updates as the text changes, without any click.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.msg_alreadyname), error.getText().toString());
        ok.performClick();
        name.setText("   ");
        assertEquals(activity.getString(R.string.msg_emptyname), error.getText().toString());
        // OK with a taken or blank name neither calls the listener nor closes the dialog.
        ok.performClick();
        assertNull(confirmed);
        assertTrue(dialog.isShowing());

        // Surrounding spaces are trimmed before the check and before the name reaches the
        // listener.
        name.setText(" Ringtone ");
        assertEquals(View.GONE, error.getVisibility());
        ok.performClick();
        assertEquals("Ringtone", confirmed);
        assertFalse(dialog.isShowing());
    }
}
