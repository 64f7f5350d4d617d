/*
 * Checks the merge screen, which takes its files in an "AUDIO_LIST" extra and shows them in a
 * RecyclerView whose rows carry play and More buttons. open() and option() idle briefly and then
 * measure and lay out the list at 480×800 after each change, so rows exist when
 * findViewHolderForAdapterPosition looks them up. The tests reorder and remove rows through the
 * More menu, read the order from merge.adapter.tracks, and start and stop playback through
 * taskController. They also add files by posting an ExportAction, and save the joined file into
 * the folder for code 10003, where its length and loudness show the order.
 */
package com.lab.editor.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.editor.action.ExportAction;
import app.common.AppUtils;
import app.media.model.AudioFile;
import app.ui.list.TrackRecyclerAdapter;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class MergeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AppCompatMerge open(AudioFile... files) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppCompatMerge.class);
        // The files go in under "AUDIO_LIST", which is where the screen's first rows come from.
        intent.putExtra("AUDIO_LIST", new ArrayList<>(Arrays.asList(files)));
        AppCompatMerge merge = Robolectric.buildActivity(AppCompatMerge.class, intent).setup().get();
        layout(merge);
        return merge;
    }

    private static void layout(AppCompatMerge merge) {
        // A 10 ms idle lets work posted by the adapter run before the list is measured.
        TestMedia.idleFor(10);
        merge.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // A fixed 480×800 layout gives every row of these short lists a bound holder.
        merge.recyclerView.layout(0, 0, 480, 800);
    }

    private static TrackRecyclerAdapter.ViewHolder row(AppCompatMerge merge, int position) {
        RecyclerView.ViewHolder holder = merge.recyclerView.findViewHolderForAdapterPosition(position);
        // This is null when the row has not been laid out; otherwise it is the app's holder with
        // its title, play, playing and More views.
        return (TrackRecyclerAdapter.ViewHolder) holder;
    }

    /** Taps a row's More and then an option of the menu. */
    private static void option(AppCompatMerge merge, int position, int optionId) {
        row(merge, position).moreView.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(optionId).performClick();
        // Choosing an option must close the menu. The list is laid out again so later row() calls
        // see the new order.
        assertFalse(menu.isShowing());
        layout(merge);
    }

    private List<String> titles(AppCompatMerge merge) {
        List<String> titles = new ArrayList<>();
        for (AudioFile audio : merge.adapter.tracks) {
            titles.add(audio.title);
        }
        return titles;
    }

    @Test
    public void savesTheFilesJoinedInListOrder() {
        // The inputs differ in format, length, sample rate and channel count: a 1 s wav tone and a
        // silent 2 s mp3 at 22050 Hz stereo.
        AudioFile tone = TestMedia.audio(TestMedia.tone(tmp.getRoot().toPath().resolve("tone.wav").toFile(), 1));
        AudioFile quiet = TestMedia.audio(TestMedia.tone(tmp.getRoot().toPath().resolve("quiet.mp3").toFile(), 2,
                "-af", "volume=0", "-ar", "22050", "-ac", "2"));
        AppCompatMerge merge = open(tone, quiet);
        assertEquals("tone", row(merge, 0).titleView.getText().toString());

        // Move to top on row 1 turns tone, quiet into quiet, tone.
        option(merge, 1, R.id.move_to_top_view);
        assertEquals(Arrays.asList("quiet", "tone"), titles(merge));
        assertEquals("quiet", row(merge, 0).titleView.getText().toString());

        TestMedia.saveAs(merge, null);
        TestMedia.expectSaved(10003);
        assertFalse(merge.taskController.dialog.isShowing());
        // The output is found by listing the tool's folder, which must hold exactly one file.
        List<File> saved = TestMedia.files(AppUtils.getOutputDir(10003));
        assertEquals(1, saved.size());
        // The joined length is 2 s + 1 s = 3 s, within 0.15 s.
        assertEquals(3.0, TestMedia.probe(saved.get(0)).duration, 0.15);
        // The silent file now comes first, the tone last.
        assertTrue(TestMedia.meanVolume(saved.get(0), 0.2, 1.5) < -60);
        // The window from 2.2 s for 0.6 s lies in the last second, where the tone now sits.
        assertTrue(TestMedia.meanVolume(saved.get(0), 2.2, 0.6) > -30);
    }

    @Test
    public void menuMovesClampAtTheEndsAndRemovingThePlayingTrackLeavesTheSelection() {
        File dir = tmp.getRoot();
        AudioFile a = TestMedia.audio(TestMedia.tone(new File(dir, "a.wav"), 0.5));
        AudioFile b = TestMedia.audio(TestMedia.tone(new File(dir, "b.wav"), 0.5));
        AudioFile c = TestMedia.audio(TestMedia.tone(new File(dir, "c.wav"), 0.5));
        AppCompatMerge merge = open(a, b, c);

        // Moving the last row down and the first row up are both no-ops at the ends, so the order
        // stays a, b, c.
        option(merge, 2, R.id.move_to_down_view);
        option(merge, 0, R.id.move_to_up_view);
        assertEquals(Arrays.asList("a", "b", "c"), titles(merge));
        // Move to bottom gives b, c, a; then move up on row 2 gives b, a, c.
        option(merge, 0, R.id.move_to_bottom_view);
        option(merge, 2, R.id.move_to_up_view);
        assertEquals(Arrays.asList("b", "a", "c"), titles(merge));

        // Playing track: its play icon gives way to the playing one, and removing it also takes it
        // out of the selection; a track that is not playing stays selected.
        row(merge, 1).playView.performClick();
        layout(merge);
        assertEquals(View.VISIBLE, row(merge, 1).playingView.getVisibility());
        assertEquals(View.GONE, row(merge, 1).playView.getVisibility());
        // Removing a (playing, row 1) and then b (row 0) leaves c. The selection becomes b, c: b
        // stays selected, a leaves it.
        option(merge, 1, R.id.remove_view);
        option(merge, 0, R.id.remove_view);
        assertEquals(Arrays.asList("c"), titles(merge));
        assertEquals(Arrays.asList(b, c), merge.selection);

        option(merge, 0, R.id.remove_view);
        // With no rows left, the empty layout replaces the list, and save only shows the merge-two
        // message.
        assertEquals(View.GONE, merge.listLayout.getVisibility());
        assertEquals(View.VISIBLE, merge.emptyLayout.getVisibility());
        merge.findViewById(R.id.save_view).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_mergetwo),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingThePlayingIconStopsIt() {
        AudioFile a = TestMedia.audio(TestMedia.tone(new File(tmp.getRoot(), "a.wav"), 0.5));
        AudioFile b = TestMedia.audio(TestMedia.tone(new File(tmp.getRoot(), "b.wav"), 0.5));
        AppCompatMerge merge = open(a, b);
        row(merge, 0).playView.performClick();
        TestMedia.idleFor(10);
        // The first tap must have started playback in the controller's player.
        assertTrue(merge.taskController.player.player.isPlaying());

        layout(merge);
        row(merge, 0).playingView.performClick();
        layout(merge);
        // Tapping the playing icon clears the controller's player and brings back the play icon on
        // that row.
        assertNull(merge.taskController.player);
        assertEquals(1, a.rank);
        assertEquals(View.VISIBLE, row(merge, 0).playView.getVisibility());
    }

    @Test
    public void addAsksThePickerAndTakesItsFiles() {
        AudioFile a = TestMedia.audio(TestMedia.tone(new File(tmp.getRoot(), "a.wav"), 0.5));
        AudioFile b = TestMedia.audio(TestMedia.tone(new File(tmp.getRoot(), "b.wav"), 0.5));
        AppCompatMerge merge = open(a, b);
        merge.findViewById(R.id.add_audio_view).performClick();
        Intent started = shadowOf(merge).getNextStartedActivity();
        assertEquals(AppCompatSelectFIle.class.getName(), started.getComponent().getClassName());
        // The add button starts the picker with FROM 20003.
        assertEquals(20003, started.getIntExtra("FROM", 0));

        AudioFile c = TestMedia.audio(TestMedia.tone(new File(tmp.getRoot(), "c.wav"), 0.5));
        // Posting an ExportAction appends its files after the current rows, giving a, b, c.
        new ExportAction(new ArrayList<>(Arrays.asList(c))).post();
        TestMedia.idleFor(10);
        assertEquals(Arrays.asList("a", "b", "c"), titles(merge));
        assertEquals(3, merge.adapter.getItemCount());
    }
}
