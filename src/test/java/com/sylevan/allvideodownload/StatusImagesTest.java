/*
 * Places two images and one video in the STATUSES folder before each test, then drives the status
 * image grid and its full-screen viewer from home. The images list keeps folder order, so a grid
 * position maps to the file shown and saved. Downloads are checked by comparing bytes, which write
 * makes distinct for each file name.
 */
package com.sylevan.allvideodownload;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class StatusImagesTest extends AppTest {
    List<File> images;

    @Before
    public void placeStatuses() throws Exception {
        write(storage(STATUSES + "/one.jpg"), 300);
        write(storage(STATUSES + "/two.png"), 400);
        write(storage(STATUSES + "/clip.mp4"), 500);
        images = listed(storage(STATUSES), ".jpg", ".png");
    }

    img_fullscreenimageopen openSecondImage() {
        MainActivity home = home();
        img_status_download grid = click(home, home.findViewById(R.id.wp_download_status), img_status_download.class);
        // clip.mp4 is not listed, which leaves two tiles.
        assertEquals(2, gridSize(grid));
        return tap(grid, 1, img_fullscreenimageopen.class);
    }

    @Test
    public void statusImagesAreListedAndATapOpensThatImage() {
        img_fullscreenimageopen viewer = openSecondImage();

        assertEquals(1, viewer.imgslidder.getCurrentPosition());
        assertEquals(images.get(1).getName(), viewer.imgslidder.getCurrentSlider().getDescription());
    }

    @Test
    public void afterScrollingEachTileOpensItsOwnImage() throws Exception {
        // Forty more images overflow the grid, so scrolling recycles tiles.
        for (int i = 0; i < 40; i++) {
            write(storage(STATUSES + "/more" + i + ".jpg"), 100);
        }
        MainActivity home = home();
        img_status_download screen = click(home, home.findViewById(R.id.wp_download_status), img_status_download.class);
        for (Map.Entry<Integer, Intent> tap : tapEachTileAfterScrolling(screen).entrySet()) {
            // Each tile is expected to pass its own adapter position, even from a recycled view.
            assertEquals((int) tap.getKey(), tap.getValue().getIntExtra("filePosition", -1));
        }
    }

    @Test
    public void downloadCopiesTheImageOnScreenIntoTheAppFolder() throws Exception {
        img_fullscreenimageopen viewer = openSecondImage();
        // The description is the file name, so it names both the source and the copy.
        String onScreen = viewer.imgslidder.getCurrentSlider().getDescription();

        shadowOf(viewer).clickMenuItem(R.id.download);
        assertEquals("Successfully downloaded", ShadowToast.getTextOfLatestToast());
        File source = new File(storage(STATUSES), onScreen);
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(new File(appFolder(), onScreen).toPath()));
    }

    @Test
    public void anImageGoneBeforeItsDownloadIsReportedAndNotSaved() {
        img_fullscreenimageopen viewer = openSecondImage();
        String onScreen = viewer.imgslidder.getCurrentSlider().getDescription();
        // The viewer's list still holds this File, so the download tries to read a file that no
        // longer exists.
        new File(storage(STATUSES), onScreen).delete();

        shadowOf(viewer).clickMenuItem(R.id.download);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // No copy, not even an empty one, may be left in the app folder.
        assertFalse(new File(appFolder(), onScreen).exists());
    }
}
