/*
 * Lists the .jpg, .png and .gif files of the folder named after the app_name string, which is
 * where the status image download writes, in a three-column grid that reuses the status video
 * layout and its image_status_download RecyclerView.
 */
package com.sylevan.allvideodownload;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.io.File;

/**
 * Grid of the images saved in the app folder; a tap opens mydownload_fullscreenimageopen at the
 * image's position.
 */
public class my__img_download extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_video_download);

        RecyclerView mrecycleviewmediaview = findViewById(R.id.image_status_download);
        mrecycleviewmediaview.setLayoutManager(new GridLayoutManager(this, 3));
        // Built the same way as the download target, so a saved copy shows up here.
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        mrecycleviewmediaview.setAdapter(new img_adapter(img_status_download.getListFiles(folder), this));
    }
}
