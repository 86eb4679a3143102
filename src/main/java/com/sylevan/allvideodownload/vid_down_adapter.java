/*
 * Turns a list of video files into a grid of 180 by 180 pixel thumbnails loaded with Glide, one
 * tile per file in list order. Tapping a thumbnail starts vid_down_play with the file's absolute
 * path in the "video" extra.
 */
package com.sylevan.allvideodownload;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Binds the videos of the app folder to thumbnails; a tap plays the file in vid_down_play.
 */
public class vid_down_adapter extends RecyclerView.Adapter<vid_down_adapter.FileHolder> {
    private Activity vidactivity;
    private ArrayList<File> vidlist;

    /**
     * The list is stored as passed, so later changes to it appear only after the adapter is
     * notified.
     */
    public vid_down_adapter(ArrayList<File> vidlist, vid_down_show vidactivity) {
        this.vidlist = vidlist;
        this.vidactivity = vidactivity;
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vid_adpter, parent, false);
        return new FileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, int position) {
        final File videoFile = vidlist.get(position);
        // Glide decodes at 180 by 180 pixels and center-crops to fill the tile, so large files are
        // not decoded at full size.
        Glide.with(vidactivity)
                .load(videoFile)
                .override(180, 180)
                .centerCrop()
                .into(holder.imageViewImageMedia);
        // The listener captures this row's file and is set again on every bind, so a recycled row
        // opens the file of its new position.
        holder.imageViewImageMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vid_down_play splits this path on the app folder's name.
                Intent play = new Intent(vidactivity, vid_down_play.class);
                play.putExtra("video", videoFile.getAbsolutePath());
                vidactivity.startActivity(play);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no tiles.
        return vidlist.size();
    }

    /**
     * Looks up the thumbnail view once per inflated row, not on each bind.
     */
    public static class FileHolder extends RecyclerView.ViewHolder {
        ImageView imageViewImageMedia;

        public FileHolder(@NonNull View itemView) {
            super(itemView);
            imageViewImageMedia = itemView.findViewById(R.id.imageViewImageMediaView);
        }
    }
}
