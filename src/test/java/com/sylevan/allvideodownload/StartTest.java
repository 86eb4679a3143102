/*
 * Opens the launcher from a MAIN/LAUNCHER intent and checks the folder name it keeps, the
 * interstitial it preloads, and where its two buttons lead.
 */
package com.sylevan.allvideodownload;

import android.content.Intent;

import com.sylevan.allvideodownload.tubldy.tubldy_new;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void launcherPreloadsTheInterstitialAndLeadsToBothHalves() {
        start launcher = open(start.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));

        // The expected value is the app_name string resource.
        assertEquals("XX hd Video Downloader", start.app_name);
        assertTrue(Adsclassforall.admobINter.isLoaded());
        click(launcher, launcher.findViewById(R.id.start_status_saver), MainActivity.class);
        // Only the started intent is checked; tubldy_new itself is never opened.
        launcher.findViewById(R.id.start_video_downloader).performClick();
        assertEquals(tubldy_new.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
