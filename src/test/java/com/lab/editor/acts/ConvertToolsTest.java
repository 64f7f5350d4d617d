/*
 * Runs the convert, compress, reverse and video-to-audio screens end to end. Each test generates a
 * 3-second tone or clip in a temporary folder, opens the screen with it, picks options through its
 * radio buttons, saves under a name, and probes the result's container, codec, channels, rates,
 * duration or loudness. open() hands audio to TestMedia.open and puts anything else in the "VIDEO"
 * extra. save() calls saveAs and then expectSaved, and builds the output path from
 * AppUtils.getOutputDir and the code: 10004 convert, 10005 video to audio, 10007 compress, 10010
 * reverse. The last test checks that each screen's select-audio button starts the picker with its
 * 200xx FROM code and takes the file from a posted action.
 */
package com.lab.editor.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.action.CompressAction;
import app.action.ConvertAction;
import app.action.ReverseAction;
import app.action.VideoToAudioAction;
import app.base.action.BaseAction;
import app.common.AppUtils;
import app.dialog.PlayerDialog;
import app.dialog.VideoPlayDialog;
import app.media.model.AudioFile;
import app.media.model.VideoFile;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.io.File;
import java.io.Serializable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testutil.TestMedia;

/** Convert, compress, reverse and video to audio, each run from its own screen. */
@RunWith(RobolectricTestRunner.class)
public class ConvertToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private AudioFile tone(String name, String... args) {
        // The extra arguments go to TestMedia.tone after the 3-second length. The tests use them
        // as encoder options, such as -ac 2 for stereo or an -af volume filter.
        return TestMedia.audio(TestMedia.tone(new File(tmp.getRoot(), name + ".mp3"), 3, args));
    }

    /** Opens the screen from the intent the picker starts it with. */
    private <T extends Activity> T open(Class<T> screen, Serializable file) {
        // Only an AudioFile goes through TestMedia.open. Any other Serializable is put in the
        // "VIDEO" extra, so an audio screen given a video would not get the input it expects.
        return file instanceof AudioFile ? TestMedia.open(screen, (AudioFile) file)
                : Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("VIDEO", file)).setup().get();
    }

    /** Saves under the name and returns the file once the creations screen opens on the tab. */
    private File save(Activity screen, String name, int code, String extension) {
        TestMedia.saveAs(screen, name);
        TestMedia.expectSaved(code);
        // The extension is passed separately because the output format follows the choice made on
        // the screen, not the input file.
        return new File(AppUtils.getOutputDir(code), name + "." + extension);
    }

    @Test
    public void convertsAnMp3ToM4aWithoutOfferingMp3() {
        AppCompatConvert screen = open(AppCompatConvert.class, tone("song"));
        // For an mp3 input the mp3 choice is hidden and AAC is checked at first.
        assertEquals(View.GONE, screen.mp3Button.getVisibility());
        assertEquals(R.id.aac_radio_button, screen.formatGroup.getCheckedRadioButtonId());
        screen.findViewById(R.id.preview_view).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlayerDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // m4a is chosen before saving, so the probe must find an m4a container holding aac audio
        // that is still 3 s long.
        screen.m4aButton.performClick();
        TestMedia.Probe out = TestMedia.probe(save(screen, "song m4a", 10004, "m4a"));
        assertTrue(out.formatName, out.formatName.contains("m4a"));
        assertEquals("aac", out.codec);
        assertEquals(3.0, out.duration, 0.1);
    }

    @Test
    public void compressesWithTheCheckedChannelsBitRateAndSampleRate() {
        AppCompatCompress screen = open(AppCompatCompress.class, tone("song", "-ac", "2"));
        // Each tap is in a row that doesn't hold the check: it clears the other rows of its set.
        screen.findViewById(R.id.stereo_radio_button).performClick();
        // The 128 and 22050 rows sit outside group 1 of their sets, so after these taps group 1 of
        // each set has no check.
        screen.findViewById(R.id.bitrate_128_radio_button).performClick();
        screen.findViewById(R.id.sampling_rate_22050_radio_button).performClick();
        assertEquals(View.NO_ID, screen.bitRateGroup1.getCheckedRadioButtonId());
        assertEquals(View.NO_ID, screen.sampleRateGroup1.getCheckedRadioButtonId());
        TestMedia.Probe out = TestMedia.probe(save(screen, "small", 10007, "mp3"));
        assertEquals("mp3", out.formatName);
        assertEquals(2, out.channels);
        assertEquals(22050, out.sampleRate);
        // The bit rate must be within 4000 of 128000. The duration tolerance here is 0.25 s, wider
        // than the other tools' 0.1 s.
        assertEquals(128000, out.bitRate, 4000);
        assertEquals(3.0, out.duration, 0.25);
    }

    @Test
    public void reverseMovesTheSilentStartToTheEnd() {
        // The filter silences the first second of the 3 s tone, so after reversal the silence must
        // fall in the last second.
        AudioFile audio = tone("song", "-af", "volume=enable='lt(t,1)':volume=0");
        AppCompatReverse screen = open(AppCompatReverse.class, audio);
        File out = save(screen, "back", 10010, "mp3");
        assertEquals("mp3", TestMedia.probe(out).formatName);
        assertEquals(3.0, TestMedia.probe(out).duration, 0.1);
        // The window from 2.1 s for 0.8 s lies inside the final second; the window from 0.2 s for
        // 1.5 s lies in the part that was audible.
        assertTrue(TestMedia.meanVolume(out, 2.1, 0.8) < -80);
        assertTrue(TestMedia.meanVolume(out, 0.2, 1.5) > -40);
    }

    @Test
    public void extractsTheAudioOfAVideoAsWav() {
        VideoFile video = TestMedia.video(TestMedia.videoWithAudio(new File(tmp.getRoot(), "clip.mp4"), 3));
        Intent intent = new Intent(app, AppCompatVideoAudio.class).putExtra("VIDEO", video);
        // The controller is kept so the test can pause and resume the screen around the preview.
        ActivityController<AppCompatVideoAudio> controller = Robolectric.buildActivity(AppCompatVideoAudio.class, intent).setup();
        AppCompatVideoAudio screen = controller.get();
        // mp3 is the checked format when the input is a video.
        assertEquals(R.id.mp3_radio_button, screen.formatGroup.getCheckedRadioButtonId());
        // The preview closes when the screen pauses.
        screen.findViewById(R.id.preview_view).performClick();
        VideoPlayDialog preview = (VideoPlayDialog) ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        controller.pause();
        assertFalse(preview.isShowing());
        // The screen is resumed again before the format tap, so the save runs on an active screen.
        controller.resume();
        screen.findViewById(R.id.wav_radio_button).performClick();
        TestMedia.Probe out = TestMedia.probe(save(screen, "sound", 10005, "wav"));
        assertEquals("wav", out.formatName);
        // The wav must hold 16-bit little-endian PCM, keep no video stream, and match the clip's 3
        // s.
        assertEquals("pcm_s16le", out.codec);
        assertFalse(out.hasVideo);
        assertEquals(3.0, out.duration, 0.1);
    }

    @Test
    public void selectAudioAsksThePickerAndTakesTheFileFromItsEvent() {
        AudioFile other = tone("other");
        VideoFile otherVideo = TestMedia.video(TestMedia.videoWithAudio(new File(tmp.getRoot(), "other.mp4"), 1));
        // Each row holds a screen, its first input, the FROM code and the action to post. The
        // video screen gets a video for both its first input and its replacement.
        Object[][] screens = {
                {AppCompatConvert.class, tone("song"), 20004, new ConvertAction(other)},
                {AppCompatCompress.class, tone("song"), 20007, new CompressAction(other)},
                {AppCompatReverse.class, tone("song"), 20010, new ReverseAction(other)},
                {AppCompatVideoAudio.class, TestMedia.video(TestMedia.videoWithAudio(
                        new File(tmp.getRoot(), "clip.mp4"), 1)), 20005, new VideoToAudioAction(otherVideo)}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<Activity>) s[0], (Serializable) s[1]);
            screen.findViewById(R.id.select_audio_view).performClick();
            Intent picker = shadowOf(app).getNextStartedActivity();
            assertEquals(AppCompatSelectFIle.class.getName(), picker.getComponent().getClassName());
            assertEquals(s[2], picker.getIntExtra("FROM", 0));
            ((BaseAction) s[3]).post();
            // These screens show the file name in title_view, not in the audio tools'
            // audio_title_view.
            TextView title = screen.findViewById(R.id.title_view);
            assertTrue(s[0] + ": " + title.getText(), title.getText().toString().contains("other"));
        }
        // Opened without an input extra, the reverse screen finishes at once.
        assertTrue(Robolectric.buildActivity(AppCompatReverse.class).setup().get().isFinishing());
    }
}
