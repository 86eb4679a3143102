/*
 * Holds a video URL and its size text as given; neither value is parsed or checked here, and there
 * are no setters.
 */
package com.sylevan.allvideodownload.tubldy;

class Video_URL {

    private String video_url;
    private String videosize;

    public Video_URL(String videourl, String videosize) {
        this.video_url = videourl;
        this.videosize = videosize;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideosize() {
        return videosize;
    }

}
