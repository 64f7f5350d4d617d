/*
 * Robolectric tests of the waveform cutter and of its range-bar fallback. decodable() feeds the
 * platform decoder shadows raw PCM from ffmpeg so the waveform screen can load the file. A file
 * given no such data makes the screen show a load error, whose OK opens the fallback screen and
 * whose cancel only closes it. Saves go through TestMedia.saveAs and end, after the countdown, on
 * the creations screen.
 */
package com.lab.editor.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.common.AppUtils;
import app.dialog.AudioClipDialog;
import app.dialog.ConfirmDialog;
import app.media.model.AudioFile;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import testutil.TestMedia;

/** The waveform cutter, and the range-bar cutter it falls back to for a file it cannot decode. */
@RunWith(RobolectricTestRunner.class)
public class TrimTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** A stereo tone whose samples (16-bit PCM decoded by ffmpeg) the platform decoder shadows hand out. */
    private AudioFile decodable(double seconds) throws Exception {
        // Two channels here match the stereo format registered with the extractor below.
        File mp3 = TestMedia.tone(new File(tmp.getRoot(), "song.mp3"), seconds, "-ac", "2");
        File raw = new File(tmp.getRoot(), "song.raw");
        // ffmpeg decodes the mp3 to headerless 16-bit little-endian samples; these bytes become
        // the track data the extractor shadow hands out for the mp3's path.
        TestMedia.run("ffmpeg", "-v", "error", "-y", "-i", mp3.getPath(), "-f", "s16le", "-acodec", "pcm_s16le", raw.getPath());
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(mp3.getAbsolutePath()),
                MediaFormat.createAudioFormat("audio/mpeg", 44100, 2), Files.readAllBytes(raw.toPath()));
        // A decoder with 8192-byte buffers whose step copies input to output, so the decoded
        // stream equals the raw PCM.
        ShadowMediaCodec.addDecoder("audio/mpeg", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        return TestMedia.audio(mp3);
    }

    /** Lets the save countdown end; it opens the creations screen on the cut tab. */
    private File saved(String name) {
        // 6.5 s of looper time lets the countdown end; 10002 is the code the creations screen must
        // be opened with.
        TestMedia.idleFor(6500);
        TestMedia.expectSaved(10002);
        return new File(AppUtils.getOutputDir(10002), name + ".mp3");
    }

    private static void drag(View marker, float dx) {
        long t = SystemClock.uptimeMillis();
        // Down at x=100, then move and up at 100+dx, all with one timestamp; a large dx such as
        // ±1000 pushes the marker to either limit.
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 5, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + dx, 5, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + dx, 5, 0));
    }

    /** The load error dialog of a file the platform cannot decode (nothing is fed to the shadows). */
    private ConfirmDialog loadError(AppCompatTrim screen) {
        // Polls up to 30 s, idling the main looper, until the latest dialog is a ConfirmDialog.
        TestMedia.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog, 30000);
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theMarkersMovedWithTheButtonsGiveTheSavedPart() throws Exception {
        AppCompatTrim screen = TestMedia.open(AppCompatTrim.class, decodable(6));
        TestMedia.waitUntil(screen::isSoundLoaded, 30000);
        TextView info = screen.findViewById(R.id.info_view);
        assertEquals("mp3, 44100 Hz, " + screen.soundFile.getAvgBitrate() + " kbps, 00:06 s", info.getText().toString());
        assertEquals(128, screen.soundFile.getAvgBitrate(), 6);
        // The end in milliseconds is taken before any move, as the reference for the red marker's
        // later step.
        int end = screen.waveformView.pixelsToMillisecs(screen.endPosition);
        // Dragging the start marker 1000 px right stops it at the end marker, and dragging it 1000
        // px left stops it at 0.
        drag(screen.greenMarker, 1000);
        assertEquals(screen.endPosition, screen.startPosition);
        drag(screen.greenMarker, -1000);
        assertEquals(0, screen.startPosition);
        // Two green plus taps and one red minus tap: the asserted results mean each tap moves its
        // marker by 1 s, so start goes 0 → 2000 and end → end − 1000, each within 40 ms.
        screen.findViewById(R.id.green_plus_view).performClick();
        screen.findViewById(R.id.green_plus_view).performClick();
        screen.findViewById(R.id.red_minus_view).performClick();
        int newStart = screen.waveformView.pixelsToMillisecs(screen.startPosition);
        int newEnd = screen.waveformView.pixelsToMillisecs(screen.endPosition);
        assertEquals(2000, newStart, 40);
        assertEquals(end - 1000, newEnd, 40);
        // 200 ms of looper time lets the start label catch up with the new position.
        TestMedia.idleFor(200);
        assertEquals(AppUtils.formatDuration(newStart), ((TextView) screen.findViewById(R.id.green_value_view)).getText());

        TestMedia.saveAs(screen, "cut");
        TestMedia.waitUntil(() -> screen.presenter.saved, 60000);
        // For the 6 s tone, an end near 6000 gives about 5000 − 2000 = 3.0 s expected in the saved
        // cut, within 0.06 s.
        assertEquals((newEnd - newStart) / 1000.0, TestMedia.probe(saved("cut")).duration, 0.06);
    }

    @Test
    public void aFileItCannotDecodeIsCutInTheRangeBarScreen() throws Exception {
        // Nothing is fed to the decoder shadows for this file, so the waveform screen cannot
        // decode it.
        AudioFile audio = TestMedia.audio(TestMedia.tone(new File(tmp.getRoot(), "song.mp3"), 4));
        AppCompatTrim screen = TestMedia.open(AppCompatTrim.class, audio);
        loadError(screen).findViewById(R.id.ok_view).performClick();
        assertTrue(screen.isFinishing());
        // The fallback is built from the intent the trim screen started, and it must carry the
        // same file path.
        AppCompatTrimFile fallback = Robolectric.buildActivity(AppCompatTrimFile.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        assertEquals(audio.filePath, fallback.holder.audio.filePath);

        // Range 1000 to 2500 ms: the preview dialog gets the same bounds, and the saved part lasts
        // 2500 − 1000 = 1.5 s.
        fallback.rangeSeekBar.setValue(1000, 2500);
        fallback.findViewById(R.id.preview_view).performClick();
        AudioClipDialog preview = (AudioClipDialog) ShadowDialog.getLatestDialog();
        assertEquals(1000, preview.audioClipController.startPos);
        assertEquals(2500, preview.audioClipController.endPos);
        preview.dismiss();

        TestMedia.saveAs(fallback, "part");
        TestMedia.waitUntil(() -> fallback.holder.saved, 60000);
        assertEquals(1.5, TestMedia.probe(saved("part")).duration, 0.06);
    }

    @Test
    public void cancellingTheLoadErrorOnlyClosesTheScreen() {
        AppCompatTrim screen = TestMedia.open(AppCompatTrim.class, TestMedia.audio(TestMedia.tone(new File(tmp.getRoot(), "song.mp3"), 2)));
        // Cancel finishes the screen and starts no other activity, unlike OK in the test above.
        loadError(screen).findViewById(R.id.cancel_view).performClick();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
