/*
 * Robolectric tests of the two-file mixer screen. Each test makes real tone files with TestMedia
 * in a temporary folder and opens the mixer through an intent that carries both files under
 * "AUDIO_LIST". It then drives the mixer's views and checks the saved file, the preview player's
 * settings or the hand-off to the picker.
 */
package com.lab.editor.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.audio.editor.action.ProcessAction;
import app.common.AppUtils;
import app.media.model.AudioFile;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class MixTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * setup() takes the activity through create, start and resume, so its views are filled before
     * the test reads them.
     */
    private AppCompatMixer open(AudioFile a, AudioFile b) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppCompatMixer.class);
        intent.putExtra("AUDIO_LIST", new ArrayList<>(Arrays.asList(a, b)));
        return Robolectric.buildActivity(AppCompatMixer.class, intent).setup().get();
    }

    /**
     * The extension picks ffmpeg's output format, so one test can mix a wav with an mp3; audio()
     * probes the file and registers it with the media shadows.
     */
    private AudioFile tone(String name, double seconds) {
        return TestMedia.audio(TestMedia.tone(new File(tmp.getRoot(), name), seconds));
    }

    @Test
    public void savesTheMixAsLongAsTheLongestFile() {
        AppCompatMixer mixer = open(tone("one.wav", 1), tone("two.mp3", 2));
        assertTrue(mixer.titleTextA.getText().toString().contains("one"));
        assertTrue(mixer.pathTextB.getText().toString().contains("two.mp3"));

        // Null keeps the suggested name; expectSaved then waits for the creations screen opened
        // with code 10006 and for the saved toast.
        TestMedia.saveAs(mixer, null);
        TestMedia.expectSaved(10006);
        assertFalse(mixer.binder.dialog.isShowing());
        List<File> saved = TestMedia.files(AppUtils.getOutputDir(10006));
        assertEquals(1, saved.size());
        // The inputs last 1 s and 2 s, so a mix near 2.0 s (within 0.15) shows the length followed
        // the longer one.
        assertEquals(2.0, TestMedia.probe(saved.get(0)).duration, 0.15);
    }

    @Test
    public void previewTakesTheChosenLengthAndVolumes() {
        AppCompatMixer mixer = open(tone("one.wav", 1), tone("two.wav", 2));
        mixer.findViewById(R.id.shortest_radio_button).performClick();
        mixer.volumeBarA.setProgress(40);
        mixer.findViewById(R.id.preview_view).performClick();

        assertTrue(mixer.binder.viewA.isShowing());
        assertEquals("shortest", mixer.binder.viewA.playerModel.name);
        // Only bar A moved, so the right volume stays at 100; the seek bar's max of 1000 matches
        // the 1 s shorter tone in milliseconds.
        assertEquals(40, mixer.binder.viewA.playerModel.volumeLeft);
        assertEquals(100, mixer.binder.viewA.playerModel.volumeRight);
        assertEquals(1000, mixer.binder.viewA.seekBar.getMax());
    }

    @Test
    public void selectAsksThePickerAndTakesTheTwoFilesItReturns() {
        AppCompatMixer mixer = open(tone("one.wav", 1), tone("two.wav", 1));
        mixer.findViewById(R.id.select_audio_view).performClick();
        Intent started = shadowOf(mixer).getNextStartedActivity();
        assertEquals(AppCompatSelectFIle.class.getName(), started.getComponent().getClassName());
        assertEquals(20006, started.getIntExtra("FROM", 0));

        // Posting a ProcessAction with two new files is how the picker's answer reaches the open
        // mixer; idleFor runs what the main looper has due, so the titles update.
        new ProcessAction(new ArrayList<>(Arrays.asList(tone("three.wav", 1), tone("four.wav", 1)))).post();
        TestMedia.idleFor(10);
        assertTrue(mixer.titleTextA.getText().toString().contains("three"));
        assertTrue(mixer.titleTextB.getText().toString().contains("four"));
    }
}
