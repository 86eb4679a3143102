/*
 * Checks the saved-video grid, vid_down_show, reached from home: only the .mkv and .mp4 files
 * count, a native ad is shown, and a tap passes the tapped file's absolute path to vid_down_play.
 * The player is also opened directly to check that it starts that path.
 */
package com.sylevan.allvideodownload;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyVideosTest extends AppTest {

    @Test
    public void savedVideosAreListedWithTheirAdAndATapOpensThatVideo() throws Exception {
        write(new File(appFolder(), "one.mkv"), 300);
        write(new File(appFolder(), "two.mp4"), 400);
        write(new File(appFolder(), "photo.png"), 500);
        // photo.png is left out; position 1 is the second video in folder order.
        List<File> videos = listed(appFolder(), ".mkv", ".mp4");
        MainActivity home = home();
        vid_down_show grid = click(home, home.findViewById(R.id.wp_video_player), vid_down_show.class);
        assertEquals(2, gridSize(grid));
        assertEquals(View.VISIBLE, grid.findViewById(R.id.facebook_native_ad_container).getVisibility());

        vid_down_play player = tap(grid, 1, vid_down_play.class);
        assertEquals(videos.get(1).getAbsolutePath(), player.getIntent().getStringExtra("video"));
    }

    @Test
    public void aSavedVideoPlays() throws Exception {
        File saved = write(new File(appFolder(), "clip.mp4"), 300);
        // Carries the same extra the adapter puts, so the player runs without the grid.
        vid_down_play player = open(vid_down_play.class, new Intent().putExtra("video", saved.getAbsolutePath()));

        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.fullscreenvideoview));
        assertEquals(saved.getAbsolutePath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // videoname is expected to be the path's last segment.
        assertEquals("clip.mp4", player.videoname);
    }
}
