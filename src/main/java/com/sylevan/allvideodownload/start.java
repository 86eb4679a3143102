package com.sylevan.allvideodownload;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sylevan.allvideodownload.tubldy.tubldy_new;

/**
 * Launcher: keeps the app folder's name for the video downloader, preloads the shared
 * interstitial and leads to the status saver and to the video downloader.
 */
public class start extends AppCompatActivity {
    /** The app_name string, the folder the downloads go into. */
    public static String app_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Set each time the launcher is created. Code that reads start.app_name before any
        // launcher was created sees null.
        app_name = getString(R.string.app_name);

        // The interstitial starts loading on the launcher, so StartTest finds it loaded before any
        // other screen opens.
        Adsclassforall.defineAdmobInter(this);

        findViewById(R.id.start_status_saver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(start.this, MainActivity.class));
            }
        });
        findViewById(R.id.start_video_downloader).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(start.this, tubldy_new.class));
            }
        });
    }
}
