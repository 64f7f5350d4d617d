/*
 * Checks AppUtils' time, duration and size formatting, and the per-tool output folders under
 * external storage.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void formatsTimesAndSizes() {
        assertEquals("00:00", AppUtils.formatTime(0));
        // 65999 ms is 65.999 s and shows as 01:05, so leftover milliseconds are dropped, not
        // rounded.
        assertEquals("01:05", AppUtils.formatTime(65_999));
        // 3725000 ms is 3725 s, that is 1 h 2 min 5 s.
        assertEquals("1:02:05", AppUtils.formatDuration(3_725_000));
        assertEquals("500 B", AppUtils.formatSize(500));
        assertEquals("2.0 KB", AppUtils.formatSize(2048));
        // 5767168 bytes is 5.5 × 1048576, so sizes step by 1024 per unit.
        assertEquals("5.5 MB", AppUtils.formatSize(5_767_168));
    }

    @Test
    public void eachToolHasItsOwnCreatedOutputFolder() {
        File root = new File(Environment.getExternalStorageDirectory(), "AudioLab");
        File cutter = new File(AppUtils.getOutputDir(10002));
        assertEquals(new File(root, "Cutter"), cutter);
        assertTrue(cutter.isDirectory());
        assertEquals(new File(root, "Booster").getAbsolutePath(), AppUtils.getFolderPath(10014));
        // Code 10001 gets null instead of a folder.
        assertNull(AppUtils.getOutputDir(10001));
    }
}
