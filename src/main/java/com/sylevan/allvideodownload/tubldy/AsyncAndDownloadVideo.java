/*
 * Downloads one video URL into a file on external storage as an AsyncTask and reports progress and
 * outcome in a notification. onPreExecute runs on the UI thread: it picks the target file from the
 * title and creates the notification manager and builder. doInBackground streams the response into
 * that file and reuses the manager and builder to post percentages. onPostExecute builds a fresh
 * notification that opens vid_down_show when tapped and posts success or failure. The steps share
 * the path, manager and builder fields, so they only work in the order AsyncTask calls them.
 */
package com.sylevan.allvideodownload.tubldy;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.sylevan.allvideodownload.R;
import com.sylevan.allvideodownload.vid_down_show;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings("deprecation")
public class AsyncAndDownloadVideo extends AsyncTask<Void,Void,String> {

    private String video_path_asyn = "";
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    private Context vappContext;
    /**
     * Also used as the notification id, so the progress and result notifications for one download
     * replace each other rather than stacking.
     */
    private int id;
    private String title;
    private String video_url_asyn;

    public AsyncAndDownloadVideo(Context context, int id, String title, String videoURL){
        this.vappContext = context;
        this.id = id;
        this.title = title;
        this.video_url_asyn = videoURL;
    }
    //in UI thread, before the download starts
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // The sanitized title gets ".mp4"; if that name is taken, a timestamped name is used.
            // An IOException here is only printed, and the task still goes on to run.
            File video_file_path = VideoFilePathUtils.getVideoInstance(vappContext).createVideoFileAndWithVideoName(title, ".mp4");
            video_path_asyn = video_file_path.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        manager = (NotificationManager) vappContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The background thread keeps updating this builder with progress until onPostExecute
        // replaces it.
        builder = new NotificationCompat.Builder(vappContext);
        Intent cancelIntent = new Intent();
        cancelIntent.putExtra("id", id);
        cancelIntent.putExtra("video_path_asyn",video_path_asyn);
        cancelIntent.setAction("CANCEL_ACTION");
        builder.setSmallIcon(R.drawable.appicon)
                .setLargeIcon(BitmapFactory.decodeResource(vappContext.getResources(),R.drawable.appicon))
                .setContentTitle(title)
                .setContentText("Download")
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true);
    }
    //in different thread
    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(video_url_asyn);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // this will be useful so that you can show a typical 0-100% progress bar
            int fileLength = connection.getContentLength();
            // download the file
            input = new BufferedInputStream(connection.getInputStream());
            output = new FileOutputStream(video_path_asyn);
            // Each read fills at most this many bytes, and each read counts as one tick toward the
            // next progress update.
            byte data[] = new byte[80192];
            long total = 0;
            int count;
            int progressCount = 0;
            while ((count = input.read(data)) != -1) {
                total += count;
                // Counts reads since the last update, so the notification is refreshed on every
                // sixth read rather than on every chunk, which keeps notify calls few.
                progressCount ++;
                // publishing the progress....
                // When the server sends no length, or one over 2 GB, getContentLength returns -1
                // and no percentage is shown.
                if(progressCount > 5 && fileLength > 0){
                    progressCount = 0;
                    // Worked example: 4,000,000 of 8,000,000 bytes gives 50.
                    int mp = (int) (total*100/ fileLength);

                    builder.setProgress(100, mp, false);
                    builder.setContentText("Download " + mp + "%");
                    manager.notify(id, builder.build());
                }

                // The chunk is written before the cancel check, so a cancelled download keeps
                // every byte read up to that point.
                output.write(data, 0, count);
                //cancel download
                if(isCancelled()){
                    // After the break the method still returns "OK". For a cancelled task
                    // AsyncTask calls onCancelled instead of onPostExecute, so no result
                    // notification is posted.
                    break;
                }

            }
            output.flush();
            output.close();
            input.close();
            return "OK";
        } catch (Exception e) {
            // Any failure ends here, whether a malformed URL, a network error or a file that
            // cannot be opened, and the method then returns null.
            e.printStackTrace();
        } finally {
            // Closes what a failure left open; closing again after success does nothing.
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) connection.disconnect();
        }
        return null;
    }


    /**
     * after execute: show the result notification
     *
     * @param result "OK" on success, null on failure
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A fresh builder drops the progress settings and adds a tap action that opens
        // vid_down_show. Because it posts under the same id, it replaces the progress
        // notification.
        builder = new NotificationCompat.Builder(vappContext);
        builder.setSmallIcon(R.drawable.appicon)
                .setLargeIcon(BitmapFactory.decodeResource(vappContext.getResources(),R.drawable.appicon))
                .setContentTitle(title)
                .setContentText("Download")
                .setContentIntent(PendingIntent.getActivity(vappContext,0,new Intent(vappContext, vid_down_show.class),PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true);
        if (result != null) {
            builder.setContentText("Download Success");
            // setProgress(0, 0, false) removes the progress bar from the final notification.
            builder.setProgress(0, 0, false);
            manager.notify(id, builder.build());
            Toast.makeText(vappContext, video_path_asyn, Toast.LENGTH_SHORT).show();
            // Asks the media scanner to index the new file so that gallery and player apps can
            // list it.
            MediaScannerConnection.scanFile(vappContext, new String[] { video_path_asyn }, null, null);
        } else {
            // On failure the partially written file is deleted, and the boolean result of that
            // delete is ignored.
            builder.setContentText("Download Failure");
            builder.setProgress(0, 0, false);
            manager.notify(id, builder.build());
            Toast.makeText(vappContext, "Download Failure", Toast.LENGTH_SHORT).show();
            //delete the partial file..
            VideoFilePathUtils.deleteVideoFile(video_path_asyn);
        }

    }
}
