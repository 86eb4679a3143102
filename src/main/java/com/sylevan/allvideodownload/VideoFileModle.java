package com.sylevan.allvideodownload;

/**
 * Holds a file name and path behind getters and setters, with no checks or derived values; both
 * fields are null until a setter runs.
 */
class VideoFileModle {
    String imgvidfilename;
    String imgvidfilepath;

    public String getImgvidfilename() {
        return imgvidfilename;
    }

    public void setImgvidfilename(String imgvidfilename) {
        this.imgvidfilename = imgvidfilename;
    }

    public String getImgvidfilepath() {
        return imgvidfilepath;
    }

    public void setImgvidfilepath(String imgvidfilepath) {
        this.imgvidfilepath = imgvidfilepath;
    }
}
