/*
 * Plays two generated tones through the mix preview under Robolectric's MediaPlayer shadow and
 * checks when the dialog closes. In "longest" mode the dialog stays open until the longer tone
 * ends, and a scheduled player error closes it with a toast. The show helper opens the dialog,
 * lets posted work run and checks that both players are playing before a test advances time.
 */
package app.media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.dialog.MixPlayDialog;
import app.media.model.AudioFile;
import testutil.TestMedia;

/**
 * The mix preview plays both files at once; its player's completion and error reach the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MixPlayerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void longestModeClosesWhenTheLongerFileEnds() throws Exception {
        // Tones of 1 and 2 seconds, so the second ends about 1000 ms after the first.
        AudioFile shortFile = TestMedia.audio(TestMedia.tone(tmp.newFile("a.mp3"), 1));
        AudioFile longFile = TestMedia.audio(TestMedia.tone(tmp.newFile("b.mp3"), 2));
        MixPlayDialog dialog = show(shortFile, longFile);

        // Just past the short tone's end, the dialog must still be open.
        TestMedia.idleFor(shortFile.duration + 100);
        assertTrue(dialog.isShowing());
        // Adding the difference brings the clock to the long tone's duration plus 100 ms, past its
        // end.
        TestMedia.idleFor(longFile.duration - shortFile.duration);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPlaybackErrorToastsAndCloses() throws Exception {
        AudioFile first = TestMedia.audio(TestMedia.tone(tmp.newFile("a.mp3"), 2));
        AudioFile second = TestMedia.audio(TestMedia.tone(tmp.newFile("b.mp3"), 2));
        // The shadow fails the first file 300 ms in, with error what 1 and extra 0.
        ShadowMediaPlayer.getMediaInfo(DataSource.toDataSource(first.filePath)).scheduleErrorAtOffset(300, 1, 0);
        MixPlayDialog dialog = show(first, second);

        // 500 ms is past the 300 ms error.
        TestMedia.idleFor(500);
        assertFalse(dialog.isShowing());
        assertEquals(dialog.getContext().getString(R.string.msg_playerror), ShadowToast.getTextOfLatestToast());
    }

    private MixPlayDialog show(AudioFile a, AudioFile b) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MixPlayDialog dialog = new MixPlayDialog(activity, a, b, "longest", 100, 100);
        dialog.show();
        // Idling for zero ms runs what show posted, so both players have started.
        TestMedia.idleFor(0);
        assertTrue(dialog.playerModel.player.player1.isPlaying());
        assertTrue(dialog.playerModel.player.player2.isPlaying());
        return dialog;
    }
}
