package com.sylevan.allvideodownload;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.ads.NativeAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Emulated external storage, files in it, and the way a user moves between screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * This path is relative to external storage, as storage resolves it. The app reaches the same
     * folder with a leading slash.
     */
    public static final String STATUSES = "WhatsApp/Media/.Statuses";

    @Before
    public void mountStorage() {
        // Storage state and NativeAd.failLoads are static, so each test resets them whatever an
        // earlier test left.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NativeAd.failLoads = false;
    }

    public static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    public static File appFolder() {
        // The value of the app_name string, which the app uses as its folder name. StartTest
        // checks the same text.
        return storage("XX hd Video Downloader");
    }

    /** Writes a file of the given size whose bytes tell it from any other file. */
    public static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        byte[] data = new byte[size];
        // Every byte is the low byte of the name's hash, so a copy can be matched to its source by
        // content.
        Arrays.fill(data, (byte) file.getName().hashCode());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** The files of dir with the given endings, in the order the folder lists them. */
    public static List<File> listed(File dir, String... endings) {
        List<File> files = new ArrayList<>();
        // dir must exist, because listFiles gives null otherwise. This is the same listing order
        // getListFiles uses, so index i here is position i in the app.
        for (File file : dir.listFiles()) {
            for (String ending : endings) {
                if (file.getName().endsWith(ending)) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for work that other threads finish. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of wall-clock time, checked after each idle pass.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Gives the other threads time to finish between passes.
            Thread.sleep(20);
        }
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume. idle then runs the work those
        // steps posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The status saver's home, reached from the launcher, which preloads the interstitial. */
    public static MainActivity home() {
        start launcher = open(start.class, null);
        // Going through the launcher sets start.app_name and preloads the interstitial, as in the
        // app.
        return click(launcher, launcher.findViewById(R.id.start_status_saver), MainActivity.class);
    }

    /** Clicks the view and opens, as Android would, the screen that the click started. */
    public static <T extends Activity> T click(Activity from, View view, Class<T> expected) {
        view.performClick();
        // Robolectric records a started activity without opening it. This one is opened with its
        // intent, extras included.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    /** Clicks the tile at position of the screen's grid. */
    public static <T extends Activity> T tap(Activity from, int position, Class<T> expected) {
        RecyclerView grid = from.findViewById(R.id.image_status_download);
        // The tile must be laid out, because findViewHolderForAdapterPosition gives null for a
        // position off screen.
        return click(from, grid.findViewHolderForAdapterPosition(position).itemView, expected);
    }

    /** Scrolls the screen's grid to its end and clicks each tile in view: what each started, by position. */
    public static Map<Integer, Intent> tapEachTileAfterScrolling(Activity screen) {
        RecyclerView grid = screen.findViewById(R.id.image_status_download);
        // 100000 pixels is far past any grid these tests build, so the last row comes into view on
        // recycled holders.
        grid.scrollBy(0, 100000);
        Map<Integer, Intent> started = new LinkedHashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            tile.performClick();
            // Keyed by the tile's adapter position now, so a holder that still opens an earlier
            // position shows up as a mismatch.
            started.put(grid.getChildAdapterPosition(tile), shadowOf(screen).getNextStartedActivity());
        }
        // Proves the scroll reached the last tile.
        assertTrue(started.containsKey(grid.getAdapter().getItemCount() - 1));
        return started;
    }

    public static int gridSize(Activity screen) {
        RecyclerView grid = screen.findViewById(R.id.image_status_download);
        return grid.getAdapter().getItemCount();
    }
}
