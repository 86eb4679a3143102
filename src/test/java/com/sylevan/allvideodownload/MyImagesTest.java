/*
 * Writes files straight into the app folder, then checks the saved-image grid and the
 * mydownload_fullscreenimageopen slider it opens, as well as what that slider shows when the
 * folder holds no image.
 */
package com.sylevan.allvideodownload;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MyImagesTest extends AppTest {

    @Test
    public void savedImagesAreListedAndATapOpensTheSliderAtThatImage() throws Exception {
        write(new File(appFolder(), "one.jpg"), 300);
        write(new File(appFolder(), "two.gif"), 400);
        write(new File(appFolder(), "clip.mp4"), 500);
        // Folder listing order, the order the grid indexes by; clip.mp4 is left out, as in the
        // grid.
        List<File> images = listed(appFolder(), ".jpg", ".gif");
        MainActivity home = home();
        my__img_download grid = click(home, home.findViewById(R.id.wp_settin), my__img_download.class);
        assertEquals(2, gridSize(grid));

        mydownload_fullscreenimageopen slider = tap(grid, 1, mydownload_fullscreenimageopen.class);
        // Checks only that a fileName extra is present, not its value.
        assertNotNull(slider.getIntent().getStringExtra("fileName"));
        assertEquals(1, slider.imgslidder.getCurrentPosition());
        assertEquals(images.get(1).getName(), slider.imgslidder.getCurrentSlider().getDescription());
    }

    @Test
    public void aFolderWithNoImageShowsTheText() {
        appFolder().mkdirs();
        // An empty intent carries no position or fileName, and the folder exists but holds no
        // image.
        mydownload_fullscreenimageopen slider = open(mydownload_fullscreenimageopen.class, new Intent());

        assertEquals(View.GONE, slider.imgslidder.getVisibility());
        assertEquals(View.VISIBLE, slider.findViewById(R.id.txt_no_image).getVisibility());
    }
}
