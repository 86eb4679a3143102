package com.sylevan.allvideodownload.tubldy;

import java.util.ArrayList;

/**
 * Rules for the list of videos spotted on the current page.
 */
class VideoList {

    /**
     * True when the list already holds an entry with the same video URL; the size text is not
     * compared.
     */
    public static boolean CheckVideoExist(ArrayList<Video_URL> videoList, Video_URL video) {
        // An exact, case sensitive string match: URLs that differ only in their query count as
        // different videos.
        for (Video_URL listed : videoList) {
            if (listed.getVideo_url().equals(video.getVideo_url())) {
                return true;
            }
        }
        return false;
    }
}
