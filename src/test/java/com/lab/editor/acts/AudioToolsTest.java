/*
 * Runs five audio tools end to end: split, speed, sound booster, add silence and remove part. Each
 * test writes a 4-second tone into a temporary folder, opens the tool's screen with it through
 * TestMedia, moves a seek or range bar, saves under a name, and probes the output's duration or
 * loudness. The output is looked up in the folder AppUtils.getOutputDir gives for the tool's code:
 * 10009 split, 10011 speed, 10012 remove part, 10013 add silence, 10014 booster. Split is also
 * followed by polling the binder and the worker thread. The last test checks each screen's
 * select-audio path, which starts the picker with a 200xx FROM code and takes a new file when an
 * action is posted.
 */
package com.lab.editor.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.action.MutePartAction;
import app.action.PartitionAction;
import app.action.SoundBoosterAction;
import app.action.SpeedAction;
import app.action.SplitAction;
import app.base.action.BaseAction;
import app.common.AppUtils;
import app.dialog.AudioPlayDialog;
import app.dialog.PlayerDialog;
import app.dialog.RemovePartPlayDialog;
import app.media.model.AudioFile;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.TestMedia;

/** Split, speed, sound booster, add silence and remove part, each run from its own screen. */
@RunWith(RobolectricTestRunner.class)
public class AudioToolsTest {

    /**
     * A fresh folder for each test holds the generated inputs, so a deleted or altered tone never
     * reaches another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private AudioFile tone(String name) {
        // Every input is a 4-second tone. That length is where the 2000 ms midpoint, the 2.0 s
        // halves and the 4.0 s lengths checked below come from.
        return TestMedia.audio(TestMedia.tone(new File(tmp.getRoot(), name + ".mp3"), 4));
    }

    /** Waits for the creations screen on the tool's tab and returns the saved file. */
    private File saved(int code, String name) {
        TestMedia.expectSaved(code);
        // The path is the tool's output folder plus the name and .mp3. For split, the caller adds
        // the _1 suffix itself and derives _2 from the same folder.
        return new File(AppUtils.getOutputDir(code), name + ".mp3");
    }

    private static boolean ffmpegRunning() {
        // Looks through all live JVM threads for one named "ffmpeg". The split tests treat its
        // absence, together with binder.active, as the end of the job.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("ffmpeg") && t.isAlive());
    }

    @Test
    public void splitAtTheMiddleGivesTwoHalves() {
        AppCompatSpilt screen = TestMedia.open(AppCompatSpilt.class, tone("song"));
        // The split point starts in the middle of the 4000 ms tone, within 30 ms.
        assertEquals(2000, screen.seekBar.getProgress(), 30);
        TestMedia.saveAs(screen, "cut");
        TestMedia.waitUntil(() -> screen.binder.active && !ffmpegRunning(), 60000);
        // Idles 8000 ms so the screen's countdown after the job can run out before the saved
        // halves are checked.
        TestMedia.idleFor(8000);
        File first = saved(10009, "cut_1");
        assertEquals(2.0, TestMedia.probe(first).duration, 0.1);
        assertEquals(2.0, TestMedia.probe(new File(first.getParent(), "cut_2.mp3")).duration, 0.1);
    }

    @Test
    public void splitOfAVanishedFileReportsFailureWhenTheCountdownEnds() {
        AudioFile audio = tone("gone");
        AppCompatSpilt screen = TestMedia.open(AppCompatSpilt.class, audio);
        // The file is deleted after the screen has opened with its path, so the split job runs on
        // a missing input.
        new File(audio.filePath).delete();
        TestMedia.saveAs(screen, "cut");
        TestMedia.waitUntil(() -> screen.binder.active && !ffmpegRunning(), 60000);
        // On failure binder.saved stays false, the countdown ends in the save-failed toast, and no
        // other screen is started.
        assertFalse(screen.binder.saved);
        TestMedia.idleFor(8000);
        assertEquals(app.getString(R.string.msg_savefailed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void speedAtTheTopPreviewsAndSavesAtDoubleTempo() {
        AudioFile audio = tone("song");
        AppCompatSpeed screen = TestMedia.open(AppCompatSpeed.class, audio);
        assertEquals(7, screen.levelBar.getProgress());
        // Progress 7 is the starting value and maps to speed 1.0. The top value of 15 reaches the
        // preview dialog as 2.0 in its presenter's volume field.
        assertEquals(1f, AppCompatSpeed.getSpeed(7), 0f);
        screen.levelBar.setProgress(15);
        screen.findViewById(R.id.preview_view).performClick();
        PlayerDialog preview = (PlayerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2f, preview.presenter.volume, 0f);
        preview.dismiss();
        TestMedia.saveAs(screen, "fast");
        // At double tempo the 4 s tone shortens to about 2 s, within 0.15 s.
        assertEquals(2.0, TestMedia.probe(saved(10011, "fast")).duration, 0.15);
    }

    @Test
    public void boosterAtTheTopGivesALouderFile() {
        AudioFile audio = tone("song");
        AppCompatSoundBooster screen = TestMedia.open(AppCompatSoundBooster.class, audio);
        // The booster starts at 22; 40 is the value tested as the top.
        assertEquals(22, screen.levelBar.getProgress());
        screen.levelBar.setProgress(40);
        TestMedia.saveAs(screen, "loud");
        File out = saved(10014, "loud");
        File in = new File(audio.filePath);
        // Mean volume over the full 4 s must rise by more than 10 dB over the input.
        assertTrue(TestMedia.meanVolume(out, 0, 4) > TestMedia.meanVolume(in, 0, 4) + 10);
    }

    @Test
    public void addSilenceMutesTheRangeAndKeepsTheLength() {
        AppCompatMutePart screen = TestMedia.open(AppCompatMutePart.class, tone("song"));
        // The range is set to 1000–3000 ms, and the preview must get exactly these bounds.
        screen.rangeSeekBar.setValue(1000, 3000);
        screen.findViewById(R.id.preview_view).performClick();
        AudioPlayDialog preview = (AudioPlayDialog) ShadowDialog.getLatestDialog();
        assertEquals(1000, preview.presenter.startPos);
        assertEquals(3000, preview.presenter.endPos);
        preview.dismiss();
        TestMedia.saveAs(screen, "quiet");
        File out = saved(10013, "quiet");
        assertEquals(4.0, TestMedia.probe(out).duration, 0.1);
        // The second argument is a length: 1.2 s for 1.6 s ends at 2.8 s, inside the muted 1–3 s
        // span. The windows at 0.1–0.9 s and 3.2–3.8 s lie outside it and must stay above -40 dB.
        assertTrue(TestMedia.meanVolume(out, 1.2, 1.6) < -80);
        assertTrue(TestMedia.meanVolume(out, 0.1, 0.8) > -40);
        assertTrue(TestMedia.meanVolume(out, 3.2, 0.6) > -40);
    }

    @Test
    public void removePartLeavesOutTheRange() {
        AudioFile audio = tone("song");
        AppCompatPartition screen = TestMedia.open(AppCompatPartition.class, audio);
        screen.rangeSeekBar.setValue(1000, 2500);
        screen.findViewById(R.id.preview_view).performClick();
        RemovePartPlayDialog preview = (RemovePartPlayDialog) ShadowDialog.getLatestDialog();
        assertEquals(1000, preview.audioController.startMs);
        assertEquals(2500, preview.audioController.endMs);
        preview.dismiss();
        TestMedia.saveAs(screen, "short");
        // Removing 1000–2500 ms takes 1.5 s off, so the 4.0 s input becomes 2.5 s.
        assertEquals(audio.duration / 1000.0 - 1.5, TestMedia.probe(saved(10012, "short")).duration, 0.1);
    }

    @Test
    public void removePartAtTheStartKeepsTheRest() {
        AudioFile audio = tone("song");
        AppCompatPartition screen = TestMedia.open(AppCompatPartition.class, audio);
        // A range starting at 0 leaves nothing before the cut; removing 1 s leaves 3 s.
        screen.rangeSeekBar.setValue(0, 1000);
        TestMedia.saveAs(screen, "rest");
        assertEquals(audio.duration / 1000.0 - 1, TestMedia.probe(saved(10012, "rest")).duration, 0.1);
    }

    @Test
    public void selectAudioAsksThePickerAndTakesTheFileFromItsEvent() {
        AudioFile other = tone("other");
        // Each row holds a screen class, the FROM code its picker must get, and the action that
        // carries the replacement file.
        Object[][] screens = {
                {AppCompatSpilt.class, 20009, new SplitAction(other)},
                {AppCompatSpeed.class, 20011, new SpeedAction(other)},
                {AppCompatSoundBooster.class, 20014, new SoundBoosterAction(other)},
                {AppCompatMutePart.class, 20013, new MutePartAction(other)},
                {AppCompatPartition.class, 20012, new PartitionAction(other)}};
        // A new "song" screen is opened for each row, so a replacement on one screen cannot affect
        // the next.
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = TestMedia.open((Class<Activity>) s[0], tone("song"));
            screen.findViewById(R.id.select_audio_view).performClick();
            Intent picker = shadowOf(app).getNextStartedActivity();
            assertEquals(AppCompatSelectFIle.class.getName(), picker.getComponent().getClassName());
            assertEquals(s[1], picker.getIntExtra("FROM", 0));
            ((BaseAction) s[2]).post();
            // After the action is posted, the title must mention "other"; the message names the
            // screen class if it does not.
            TextView title = screen.findViewById(R.id.audio_title_view);
            assertTrue(s[0] + ": " + title.getText(), title.getText().toString().contains("other"));
        }
        // Opened without any input extra, the speed screen finishes straight away.
        assertTrue(Robolectric.buildActivity(AppCompatSpeed.class).setup().get().isFinishing());
    }
}
