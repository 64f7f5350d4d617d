/*
 * Robolectric tests of the tag editor. song() makes a 2 s mp3 whose title, artist and year ffmpeg
 * writes as tags. open() starts the screen the way the picker does and waits for the tags to
 * finish loading. The tests then edit and save a copy, or load another song through the picker.
 */
package com.lab.editor.acts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.action.TagAction;
import app.common.AppUtils;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testutil.TestMedia;

/** The tag editor reads a song's tags, and saves a copy with the edited ones. */
@RunWith(RobolectricTestRunner.class)
public class TagTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The -metadata pairs follow ffmpeg's input, so they become tags of the output; the year can
     * be any string, which lets a test use one that is not a number.
     */
    private AudioFile song(String name, String title, String year) {
        return TestMedia.audio(TestMedia.tone(new File(tmp.getRoot(), name + ".mp3"), 2,
                "-metadata", "title=" + title, "-metadata", "artist=The Band", "-metadata", "year=" + year));
    }

    private AppCompatTag open(AudioFile audio) {
        AppCompatTag screen = TestMedia.open(AppCompatTag.class, audio);
        // Tags load in the background; the fields are read only once the progress dialog has
        // closed, waiting up to 60 s.
        TestMedia.waitUntil(() -> !screen.loader.progressDialog.isShowing(), 60000);
        return screen;
    }

    @Test
    public void editsTheTitleAndKeepsTheArtist() {
        AppCompatTag screen = open(song("song", "Old Title", "2001"));
        assertEquals("Old Title", screen.titleEdit.getText().toString());
        assertEquals("The Band", screen.artistEdit.getText().toString());
        assertEquals("2001", screen.yearEdit.getText().toString());
        screen.titleEdit.setText("New Title");
        TestMedia.saveAs(screen, null);
        TestMedia.waitUntil(() -> screen.loader.saved, 60000);
        // After loader.saved, advancing the looper 8 s lets the delayed work before the creations
        // screen (code 10008) run.
        TestMedia.idleFor(8000);
        TestMedia.expectSaved(10008);
        // The copy is expected in the Audio folder under the tool's path as "song 1.mp3": the
        // suggested name adds 1 to the source's base name.
        TestMedia.Probe out = TestMedia.probe(new File(new File(AppUtils.getFolderPath(10008), "Audio"), "song 1.mp3"));
        assertEquals("New Title", out.tags.get("title"));
        assertEquals("The Band", out.tags.get("artist"));
        assertEquals(2.0, out.duration, 0.1);
        // The name is taken now: the next save suggests another one.
        screen.findViewById(R.id.save_view).performClick();
        SaveNameDialog again = (SaveNameDialog) ShadowDialog.getLatestDialog();
        TestMedia.waitUntil(() -> again.nameValid, 20000);
        assertEquals("song 2", again.nameEdit.getText().toString());
    }

    @Test
    public void anotherSongFromThePickerReloadsTheTagsButAYearThatIsNoNumberLeavesTheField() {
        AppCompatTag screen = open(song("song", "First", "2001"));
        screen.findViewById(R.id.select_audio_view).performClick();
        assertEquals(20008, shadowOf(app).getNextStartedActivity().getIntExtra("FROM", 0));
        // The second song's year "soon" is no number, so the year field keeps "2001" while the
        // title changes to "Second".
        new TagAction(song("other", "Second", "soon")).post();
        TestMedia.waitUntil(() -> !screen.loader.progressDialog.isShowing(), 60000);
        assertEquals("Second", screen.titleEdit.getText().toString());
        assertEquals("2001", screen.yearEdit.getText().toString());
    }
}
