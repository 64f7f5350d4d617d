/*
 * Drives the creations screen, which lists saved outputs in one tab per tool folder. setUp writes
 * an mp3 and a wav into the folder for code 10002 and an m4a into the folder for 10006, and passes
 * each file to TestMedia.audio. launch() goes through AppCompatCreation.launch, so the activity
 * gets the intent the app itself builds. tab() taps a tab and polls until its page has finished
 * loading with the expected row count. The tests then tap row buttons and dialog options to check
 * playing, deleting, details, sharing through a content URI, and setting a ringtone, which depends
 * on the write-settings app op.
 */
package com.lab.editor.acts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import app.common.AppUtils;
import app.dialog.ConfirmDialog;
import app.dialog.OptionsDialog;
import app.dialog.PlayerDialog;
import app.dialog.SetAsDialog;
import app.media.model.AudioFile;
import app.picker.AudioListFragment;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testutil.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {
    private Application app;
    /**
     * These files are written again before every test, so deletions in one test do not carry over.
     */
    private File cutA, cutB, mixed;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The cut folder gets two files of different formats, giving that tab two rows; the mixed
        // file is alone in its folder.
        cutA = TestMedia.tone(new File(AppUtils.getOutputDir(10002), "a.mp3"), 2);
        cutB = TestMedia.tone(new File(AppUtils.getOutputDir(10002), "b.wav"), 1);
        mixed = TestMedia.tone(new File(AppUtils.getOutputDir(10006), "mixed.m4a"), 3);
        for (File file : new File[]{cutA, cutB, mixed}) {
            TestMedia.audio(file);
        }
    }

    /** As the app opens it after a save: AppCompatCreation.launch(ctx, code). */
    private AppCompatCreation launch(int code) {
        AppCompatCreation.launch(app, code);
        // launch only starts an intent. The test reads that intent back from the application
        // shadow and builds the activity from it, so every extra the app sets is kept.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AppCompatCreation.class, intent).setup().get();
    }

    /** Shows tab i by tapping its tab and waits until it has listed n files. */
    private AudioListFragment tab(AppCompatCreation activity, int i, int n) {
        activity.tabLayout.getTabAt(i).performClick();
        AudioListFragment page = (AudioListFragment) activity.pagerAdapter.fragments.get(i);
        // All four conditions must hold: the page's views exist, its loading view is gone, the
        // adapter has n items, and the list has n children laid out. The wait gives up after 30000
        // ms.
        TestMedia.waitUntil(() -> page.loadingLayout != null && page.loadingLayout.getVisibility() == View.GONE
                && page.trackAdapter.getCount() == n && page.listView.getChildCount() == n, 30000);
        return page;
    }

    private Dialog clickRow(AudioListFragment page, int row, int viewId) {
        // getChildAt indexes laid-out children. This matches adapter rows here because the lists
        // hold at most two rows and tab() has just waited for all of them to be laid out.
        page.listView.getChildAt(row).findViewById(viewId).performClick();
        // This is the newest dialog, which is the one the tap opened; if the tap opened none, it
        // is an older one.
        return ShadowDialog.getLatestDialog();
    }

    private Dialog clickIn(Dialog dialog, int viewId) {
        dialog.findViewById(viewId).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tabsListTheirFoldersAndPlayOpensThePlayer() {
        AppCompatCreation activity = launch(10006);
        // The pager holds 13 tabs, and launching with code 10006 selects tab 4, the mixed folder.
        assertEquals(13, activity.pagerAdapter.getCount());
        assertEquals(4, activity.viewPager.getCurrentItem());
        AudioListFragment mixTab = tab(activity, 4, 1);
        assertEquals("mixed", ((TextView) mixTab.listView.getChildAt(0).findViewById(R.id.title_view)).getText());

        AudioListFragment cutTab = tab(activity, 0, 2);
        Dialog player = clickRow(cutTab, 0, R.id.play_view);
        assertTrue(player instanceof PlayerDialog && player.isShowing());
        // The player's presenter must receive the very item shown at row 0.
        assertEquals(cutTab.trackAdapter.getItem(0), ((PlayerDialog) player).presenter.info);
    }

    @Test
    public void deleteRemovesTheFileAndDeleteAllEmptiesTheTab() {
        AppCompatCreation activity = launch(10002);
        AudioListFragment cutTab = tab(activity, 0, 2);
        String first = ((AudioFile) cutTab.trackAdapter.getItem(0)).filePath;

        Dialog options = clickRow(cutTab, 0, R.id.more_view);
        assertTrue(options instanceof OptionsDialog);
        // Delete opens a confirmation; only OK removes the file from disk.
        clickIn(clickIn(options, R.id.delete_view), R.id.ok_view);
        assertFalse(new File(first).exists());
        // Tapping the tab again waits for the reload with one row, which must not be the deleted
        // file.
        cutTab = tab(activity, 0, 1);
        assertFalse(first.equals(((AudioFile) cutTab.trackAdapter.getItem(0)).filePath));

        // Delete all empties the whole cut folder but must leave the other tool's folder
        // untouched.
        clickIn(clickIn(clickRow(cutTab, 0, R.id.more_view), R.id.delete_all_view), R.id.ok_view);
        tab(activity, 0, 0);
        assertEquals(0, TestMedia.files(AppUtils.getOutputDir(10002)).size());
        assertTrue(mixed.exists());
    }

    @Test
    public void detailsShowTitleDurationSizeAndPath() {
        AudioListFragment mixTab = tab(launch(10006), 4, 1);
        Dialog details = clickIn(clickRow(mixTab, 0, R.id.more_view), R.id.details_view);
        String message = ((ConfirmDialog) details).messageView.getText().toString();
        // "00:03" is the 3 s length as minutes and seconds, and the size text must match
        // AppUtils.formatSize of the file's byte length.
        assertTrue(message, message.contains("mixed") && message.contains("00:03")
                && message.contains(AppUtils.formatSize(mixed.length())) && message.contains(mixed.getAbsolutePath()));
    }

    @Test
    public void shareHandsOnAContentUriThatReadsTheFile() throws Exception {
        AudioListFragment mixTab = tab(launch(10006), 4, 1);
        clickIn(clickRow(mixTab, 0, R.id.more_view), R.id.share_view);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The read-grant flag must be set on the send intent. Reading the URI through the resolver
        // must give the file's exact bytes.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(mixed.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void setAsRingtoneNeedsWriteSettingsThenMakesTheFileTheDefault() {
        TestMedia.installMediaStore();
        AudioListFragment cutTab = tab(launch(10002), 0, 2);
        String path = ((AudioFile) cutTab.trackAdapter.getItem(0)).filePath;

        // With the op errored, choosing ringtone shows the write-permission message and the
        // default ringtone stays unset.
        writeSettings(AppOpsManager.MODE_ERRORED);
        Dialog setAs = clickIn(clickRow(cutTab, 0, R.id.more_view), R.id.set_as_ringtone_and_more_view);
        assertTrue(setAs instanceof SetAsDialog);
        Dialog ask = clickIn(setAs, R.id.ringtone_view);
        assertEquals(app.getString(R.string.msg_writepermission), ((ConfirmDialog) ask).messageView.getText().toString());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        writeSettings(AppOpsManager.MODE_ALLOWED);
        // Once the op is allowed, the same taps set the default. Its URI must resolve to a media
        // row with this file's path and IS_RINGTONE set to 1.
        clickIn(clickIn(clickRow(cutTab, 0, R.id.more_view), R.id.set_as_ringtone_and_more_view), R.id.ringtone_view);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        try (Cursor cursor = app.getContentResolver().query(ringtone, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(path, cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
            assertEquals(1, cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE)));
        }
    }

    /** What Settings.System.canWrite reads. */
    private void writeSettings(int mode) {
        // The mode is set for this process's uid and this package, the pair the write-settings
        // check is made for.
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }
}
