/*
 * Covers the storage permission paths of the status saver's home, reached from the launcher as a
 * user would: asked outright, asked only after a rationale dialog, and not asked once granted. The
 * first test also expects the app folder to exist and each of four buttons to start the screen
 * paired with its id.
 */
package com.sylevan.allvideodownload;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void homeAsksForStorageMakesTheFolderAndOpensTheFourScreens() {
        MainActivity home = home();

        assertArrayEquals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertTrue(appFolder().isDirectory());
        // Each id is paired with the class it must start; wp_settin, for one, leads to
        // my__img_download.
        click(home, home.findViewById(R.id.wp_download_status), img_status_download.class);
        click(home, home.findViewById(R.id.wp_my_download), vid_status_download.class);
        click(home, home.findViewById(R.id.wp_settin), my__img_download.class);
        click(home, home.findViewById(R.id.wp_video_player), vid_down_show.class);
    }

    @Test
    public void aRationaleDueShowsTheDialogBeforeTheRequest() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        MainActivity home = home();

        assertNull(shadowOf(home).getLastRequestedPermission());
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's work run before the request is checked.
        idle();
        assertArrayEquals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void grantedStorageIsNotAskedAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = home();

        assertNull(shadowOf(home).getLastRequestedPermission());
        // Robolectric clears the latest dialog between tests, so null means this launch showed
        // none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
