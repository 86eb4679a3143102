/*
 * Pairs a download task with an integer video id. Both can be replaced through the setters, so a
 * holder cannot assume either value stays fixed.
 */
package com.sylevan.allvideodownload.tubldy;

class AddedToDownload {

    private AsyncAndDownloadVideo asyncDownload;
    private int id;

    public AddedToDownload(AsyncAndDownloadVideo asyncDownload, int id){
        this.asyncDownload = asyncDownload;
        this.id = id;
    }

    public AsyncAndDownloadVideo getAsyncDownload() {
        return asyncDownload;
    }

    public void setAsyncDownload(AsyncAndDownloadVideo asyncDownload) {
        this.asyncDownload = asyncDownload;
    }

    public int getVideoId() {
        return id;
    }

    public void setVideoId(int id) {
        this.id = id;
    }

}
