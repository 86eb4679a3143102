package com.sylevan.allvideodownload;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the status images; a tap opens img_fullscreenimageopen at the image's position.
 */
public class img_status_download extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_video_download);

        RecyclerView mrecycleviewmediaview = findViewById(R.id.image_status_download);
        // Three tiles per row.
        mrecycleviewmediaview.setLayoutManager(new GridLayoutManager(this, 3));
        // Tiles follow getListFiles order, so a tile's adapter position is the index the full
        // screen viewer opens at.
        mrecycleviewmediaview.setAdapter(new img_adapter(getListFiles(new File(Environment.getExternalStorageDirectory(), "/WhatsApp/Media/.Statuses/")), this));
    }

    /**
     * The .jpg, .png and .gif files of parentDir, in listFiles order, the order that the full
     * screen viewers index by the position they are given; a missing folder gives an empty list.
     */
    static ArrayList<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        // listFiles gives null for a missing or unreadable folder, which leads to the empty list.
        // Its order is unsorted, so callers that list the same folder twice rely on getting the
        // same order back.
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                String nm = file.getName();
                // The endings are case sensitive, so IMG.JPG is left out. Videos and every other
                // file are skipped.
                if (nm.endsWith(".jpg") || nm.endsWith(".png") || nm.endsWith(".gif")) {
                    inFiles.add(file);
                }
            }
        }
        return inFiles;
    }
}
