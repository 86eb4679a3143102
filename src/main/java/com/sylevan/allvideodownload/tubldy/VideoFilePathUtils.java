/*
 * Manages where downloaded videos go: a folder named start.app_name in the root of external
 * storage. A single lazily created instance makes that folder on first use, but only when storage
 * is mounted and both readable and writable. createVideoFileAndWithVideoName turns a title into a
 * file inside the folder. The static deleteVideoFile removes a file by its path.
 */
package com.sylevan.allvideodownload.tubldy;

import android.content.Context;
import android.os.Environment;

import com.sylevan.allvideodownload.start;

import java.io.File;
import java.io.IOException;

class VideoFilePathUtils {

    private static VideoFilePathUtils instance_video = null;
    private static Context mappContext;

    /**
     * Double-checked locking means only the first caller's context is stored; contexts passed on
     * later calls are ignored.
     */
    public static VideoFilePathUtils getVideoInstance(Context appContext) {

        if(instance_video == null){
            synchronized (VideoFilePathUtils.class) {
                if(instance_video == null){
                    mappContext = appContext;
                    instance_video = new VideoFilePathUtils();
                }
            }
        }

        return instance_video;
    }

    private VideoFilePathUtils(){

        // If storage is not writable here, the folder is not made, and createNewFile inside it
        // later throws IOException because the parent directory is missing.
        if(this.isSDCanWriteinvideo()) {

            creatVideoSDDir(start.app_name);
        }
    }


    public boolean isSDCanWriteinvideo() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && Environment.getExternalStorageDirectory().canWrite() && Environment.getExternalStorageDirectory().canRead();
    }

    public File creatVideoSDDir(String dirName) {
        File dir = new File(getVideoLocalPath() + dirName);
        dir.mkdirs();
        return dir;
    }


    public File createVideoFileAndWithVideoName(String vname, String vext) throws IOException {
        // Collapses double spaces and strips - + . ^ : commas and the characters a file name
        // cannot hold (/ \ * ? " < > |) so the title is usable as a file name; for example,
        // "A.B: c/d" becomes "AB cd".
        String video_determine_path = vname.trim().replaceAll("  ", " ");
        video_determine_path = video_determine_path.replaceAll("[-+.^:,/\\\\*?\"<>|]","");
        File file = new File(getVideoDirPath() + "/" + video_determine_path + vext);
        //if the file does not exist, create it; otherwise use a timestamped name
        if (!file.exists()) {
            file.createNewFile();
        } else {
            file = new File(getVideoDirPath() + "/" + video_determine_path + "_" + System.currentTimeMillis() + vext);
        }
        return file;
    }



    public String getVideoDirPath() {
        if (getVideoLocalPath() != null) {
            return getVideoLocalPath() + start.app_name + "/";
        }
        return null;
    }

    private static String getVideoLocalPath() {
        return Environment.getExternalStorageDirectory() + "/";
    }

    public static boolean deleteVideoFile(String filePath){
        File videoFile = new File(filePath);
        return videoFile.delete();
    }
}
