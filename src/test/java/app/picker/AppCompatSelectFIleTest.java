/*
 * Drives the file picker the way each tool opens it and checks where a pick leads. Tone and video
 * files are added to external storage and the media store. open starts the picker with a tool code
 * and waits for the gallery to list the files, and helpers click rows, the next button and the
 * back key. Codes 10002 to 10006 open a tool, with merge and mix collecting files first, while
 * 20004 posts an event instead of starting anything. The last test walks the folder page.
 */
package app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import app.action.ConvertAction;
import app.media.model.AudioFile;
import app.media.model.VideoFile;
import app.media.store.AudioCache;

import com.lab.editor.acts.AppCompatConvert;
import com.lab.editor.acts.AppCompatMerge;
import com.lab.editor.acts.AppCompatMixer;
import com.lab.editor.acts.AppCompatSelectFIle;
import com.lab.editor.acts.AppCompatTrim;
import com.lab.editor.acts.AppCompatVideoAudio;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openintents.filemanager.view.PathBar;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testutil.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class AppCompatSelectFIleTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();
    private final List<Object> events = new ArrayList<>();
    private final List<ActivityController<AppCompatSelectFIle>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // Every picker opened is driven through pause, stop and destroy. The shared selection
        // cache is emptied because picks stay in the AudioCache singleton across tests.
        for (ActivityController<AppCompatSelectFIle> controller : opened) {
            controller.pause().stop().destroy();
        }
        AudioCache.getInstance().items.clear();
    }

    /** Starts the picker the way the tools do, and waits until the gallery lists `rows` files. */
    private AppCompatSelectFIle open(int code, int rows) {
        // The picker is started from the application and rebuilt from the intent that produced, so
        // the test sees the same extras a tool would send.
        AppCompatSelectFIle.start(app, code);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<AppCompatSelectFIle> controller = Robolectric.buildActivity(AppCompatSelectFIle.class, intent);
        opened.add(controller);
        AppCompatSelectFIle activity = controller.setup().get();
        if (rows > 0) {
            // Code 10005 lists videos; the others list audio.
            ListView list = activity.findViewById(code == 10005 ? R.id.video_list_view : R.id.audio_list_view);
            // The list fills asynchronously from the media store, and another 100 ms of posted
            // work runs before returning.
            TestMedia.waitUntil(() -> list.getAdapter().getCount() == rows, 30000);
            TestMedia.idleFor(100);
        }
        return activity;
    }

    private File tones(int count) {
        for (int i = 1; i <= count; i++) {
            // Each tone is 5.5 s long and is registered with the media store so the gallery can
            // find it.
            TestMedia.addToMediaStore(TestMedia.tone(new File(storage, "Music/tone" + i + ".mp3"), 5.5));
        }
        return new File(storage, "Music");
    }

    private static AudioFile row(AppCompatSelectFIle activity, int position) {
        ListView list = activity.findViewById(R.id.audio_list_view);
        // Clicking a row is what picks it. The row's AudioFile is returned for comparison with
        // what the picker sends on.
        shadowOf(list).performItemClick(position);
        return (AudioFile) list.getAdapter().getItem(position);
    }

    private static void next(AppCompatSelectFIle activity) {
        activity.findViewById(R.id.next_view).performClick();
    }

    private static void back(AppCompatSelectFIle activity) {
        // Both key down and key up are sent, making a full press of back.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void galleryRowPreviewsAndOpensTheTool() {
        tones(2);
        AppCompatSelectFIle activity = open(10004, 2);
        ListView list = activity.findViewById(R.id.audio_list_view);
        AudioPickerFragment page = (AudioPickerFragment) activity.pagerAdapter.pages.get(0);

        // The row's play button starts a preview and its playing view then shows. Clicking that
        // view stops the preview and drops the player to null.
        list.getChildAt(0).findViewById(R.id.play_view).performClick();
        TestMedia.waitUntil(() -> page.presenter.player.player.isPlaying(), 20000);
        TestMedia.idleFor(100);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.playing_view).getVisibility());
        list.getChildAt(0).findViewById(R.id.playing_view).performClick();
        assertNull(page.presenter.player);

        // Under 10004, a single row click opens the converter with that file as the AUDIO extra
        // and finishes the picker.
        AudioFile picked = row(activity, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppCompatConvert.class.getName(), started.getComponent().getClassName());
        assertEquals(picked.filePath, ((AudioFile) started.getSerializableExtra("AUDIO")).filePath);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoRowOpensVideoToAudio() {
        File video = TestMedia.videoWithAudio(new File(storage, "Movies/clip.mp4"), 5.5);
        TestMedia.addToMediaStore(video);
        AppCompatSelectFIle activity = open(10005, 1);
        // Under 10005, a video row opens the video-to-audio screen with the file as its VIDEO
        // extra.
        shadowOf((ListView) activity.findViewById(R.id.video_list_view)).performItemClick(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppCompatVideoAudio.class.getName(), started.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), ((VideoFile) started.getSerializableExtra("VIDEO")).filePath);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mergeNeedsTwoFilesThenNextStartsMerge() {
        tones(2);
        AppCompatSelectFIle activity = open(10003, 2);
        AudioFile first = row(activity, 0);
        // With one file picked, next only toasts msg_mergetwo: nothing starts and the picker stays
        // open.
        next(activity);
        assertEquals(app.getString(R.string.msg_mergetwo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        AudioFile second = row(activity, 1);
        // The next button shows the count of picked files.
        assertEquals(String.format(app.getString(R.string.msg_nxtfile), 2), activity.nextButton.getText().toString());
        next(activity);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppCompatMerge.class.getName(), started.getComponent().getClassName());
        // AUDIO_LIST keeps the files in the order they were picked.
        List<?> list = (List<?>) started.getSerializableExtra("AUDIO_LIST");
        assertEquals(first.filePath, ((AudioFile) list.get(0)).filePath);
        assertEquals(second.filePath, ((AudioFile) list.get(1)).filePath);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mixTakesAtMostTwoAndThePanelRemovesOne() {
        tones(3);
        AppCompatSelectFIle activity = open(10006, 3);
        row(activity, 0);
        row(activity, 1);
        // A third pick is refused with msg_maxtwo, and the cache keeps two files.
        row(activity, 2);
        assertEquals(app.getString(R.string.msg_maxtwo), ShadowToast.getTextOfLatestToast());
        assertEquals(2, AudioCache.getInstance().size());

        // The selected files show in a panel fragment found by its tag. Removing one drops both
        // the list and the button count to one.
        ExpandFragment panel = (ExpandFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AUDIO_SELECTED_FRAGMENT");
        TestMedia.idleFor(100);
        androidx.recyclerview.widget.RecyclerView selected = activity.findViewById(R.id.selected_list_view);
        assertEquals(2, selected.getChildCount());
        selected.getChildAt(0).findViewById(R.id.remove_view).performClick();
        TestMedia.idleFor(100);
        assertEquals(1, selected.getChildCount());
        assertEquals(String.format(app.getString(R.string.msg_nxtfile), 1), activity.nextButton.getText().toString());
        next(activity);
        // Mix with one file toasts msg_mixtwo instead of starting.
        assertEquals(app.getString(R.string.msg_mixtwo), ShadowToast.getTextOfLatestToast());
        int before = panel.expandView.getLayoutParams().height;
        activity.findViewById(R.id.expand_view).performClick();
        // The expand view doubles the panel's height, within 2 px.
        assertEquals(before * 2, panel.expandView.getLayoutParams().height, 2);

        // Picking the third tone again makes two files, and next opens the mixer.
        row(activity, 2);
        next(activity);
        assertEquals(AppCompatMixer.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Subscribe
    public void onEvent(ConvertAction event) {
        // Collects ConvertAction events while this test is registered with the default bus.
        events.add(event);
    }

    @Test
    public void repickPostsTheEventAndCloses() {
        tones(1);
        EventBus.getDefault().register(this);
        try {
            // 20004 is a repick code: the pick is posted as a ConvertAction, no activity is
            // started and the picker finishes.
            AppCompatSelectFIle activity = open(20004, 1);
            AudioFile picked = row(activity, 0);
            assertEquals(picked.filePath, ((ConvertAction) events.get(0)).audioFile.filePath);
            assertNull(shadowOf(app).getNextStartedActivity());
            assertTrue(activity.isFinishing());
        } finally {
            // Unregistered in finally so a failing assertion does not leave the test subscribed.
            EventBus.getDefault().unregister(this);
        }
    }

    /** Opens the folder page and returns its path bar. */
    private static PathBar folders(AppCompatSelectFIle activity) {
        ((ViewPager) activity.findViewById(R.id.select_view_pager)).setCurrentItem(1);
        TestMedia.idleFor(100);
        return activity.findViewById(R.id.path_bar);
    }

    private static void tapFile(AppCompatSelectFIle activity, String label) {
        // Entries are matched by their label text, with folders ending in a slash; a label that is
        // not listed fails the test.
        ListView files = activity.findViewById(R.id.file_list_view);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (label.equals(files.getAdapter().getItem(i))) {
                shadowOf(files).performItemClick(i);
                TestMedia.idleFor(100);
                return;
            }
        }
        throw new AssertionError(label + " not listed");
    }

    @Test
    public void folderPageOpensAFileAndBackWalksUpBeforeLeaving() {
        File music = tones(1);
        AppCompatSelectFIle activity = open(10002, 0);
        PathBar bar = folders(activity);
        // Opening Music moves the path bar there. The first back returns to the storage root and
        // keeps the picker open, and only a back at the root finishes it.
        tapFile(activity, "Music/");
        assertEquals(music, bar.getCurrentDirectory());
        back(activity);
        assertEquals(storage, bar.getCurrentDirectory());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());

        // A fresh picker for 10002 opens the trim screen from a file tapped on the folder page,
        // with the duration read from the file: 5500 ms within 100.
        activity = open(10002, 0);
        folders(activity);
        tapFile(activity, "Music/");
        tapFile(activity, "tone1.mp3");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppCompatTrim.class.getName(), started.getComponent().getClassName());
        AudioFile audio = (AudioFile) started.getSerializableExtra("AUDIO");
        assertEquals(new File(music, "tone1.mp3").getAbsolutePath(), audio.filePath);
        assertEquals(5500, audio.duration, 100);
        assertTrue(activity.isFinishing());
    }
}
