/*
 * Places two videos and one image in the STATUSES folder before each test and drives the status
 * video grid, vid_status_download, and its player, vid_play, from home. Tiles map to files by
 * folder order, and the download is checked byte for byte against its source.
 */
package com.sylevan.allvideodownload;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StatusVideosTest extends AppTest {
    List<File> videos;

    @Before
    public void placeStatuses() throws Exception {
        write(storage(STATUSES + "/one.mp4"), 300);
        write(storage(STATUSES + "/two.3gp"), 400);
        write(storage(STATUSES + "/photo.jpg"), 500);
        // photo.jpg is left out; .mp4 and .3gp count as videos here.
        videos = listed(storage(STATUSES), ".mp4", ".3gp");
    }

    vid_play playSecondVideo() {
        MainActivity home = home();
        vid_status_download grid = click(home, home.findViewById(R.id.wp_my_download), vid_status_download.class);
        assertEquals(2, gridSize(grid));
        return tap(grid, 1, vid_play.class);
    }

    @Test
    public void statusVideosAreListedAndATapPlaysThatVideo() {
        vid_play player = playSecondVideo();

        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.fullscreenvideoview));
        assertEquals(videos.get(1).getAbsolutePath(), video.getVideoPath());
        // Playback is expected to have started, not just the path set.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void afterScrollingEachTilePlaysItsOwnVideo() throws Exception {
        // Forty more videos overflow the grid, so scrolling recycles tiles.
        for (int i = 0; i < 40; i++) {
            write(storage(STATUSES + "/more" + i + ".mp4"), 100);
        }
        MainActivity home = home();
        vid_status_download screen = click(home, home.findViewById(R.id.wp_my_download), vid_status_download.class);
        // Listed after the extra writes, so it indexes the same set the grid shows.
        List<File> all = listed(storage(STATUSES), ".mp4", ".3gp");
        for (Map.Entry<Integer, Intent> tap : tapEachTileAfterScrolling(screen).entrySet()) {
            // Each tile must start the player with its own file's path.
            assertEquals(all.get(tap.getKey()).getAbsolutePath(), tap.getValue().getStringExtra("video"));
        }
    }

    @Test
    public void downloadCopiesThePlayingVideoIntoTheAppFolder() throws Exception {
        vid_play player = playSecondVideo();

        shadowOf(player).clickMenuItem(R.id.download);
        assertEquals("Successfully downloaded", ShadowToast.getTextOfLatestToast());
        File copy = new File(appFolder(), videos.get(1).getName());
        // The copy keeps the source's name and every byte.
        assertArrayEquals(Files.readAllBytes(videos.get(1).toPath()), Files.readAllBytes(copy.toPath()));
    }
}
