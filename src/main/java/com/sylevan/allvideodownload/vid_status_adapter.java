/*
 * Shows status video files in a RecyclerView as 180 by 180 thumbnails and opens vid_play for the
 * tapped one. The activity passed in is both Glide's lifecycle owner and the context that starts
 * vid_play, and each file's absolute path goes out as the "video" extra, which vid_play splits on
 * the Statuses folder name.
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

public class vid_status_adapter extends RecyclerView.Adapter<vid_status_adapter.FileHolder> {
    private Activity vidactivity;
    private ArrayList<File> vidlist;
    VideoFileModle videoFileModle = new VideoFileModle();
    final String imgname = videoFileModle.getImgvidfilename();

    /**
     * The list reference is stored rather than copied, so changes to it show once the adapter is
     * notified.
     */
    public vid_status_adapter(ArrayList<File> vidlist, vid_status_download vidactivity) {
        this.vidlist = vidlist;
        this.vidactivity = vidactivity;
        // Stable ids are the positions returned by getItemId, so an id follows its slot rather
        // than its file.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vid_adpter, parent, false);
        return new FileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, int position) {
        // videoFile is final so the click listener below captures this row's file.
        final File videoFile = vidlist.get(position);


        Glide
                .with(vidactivity)
                .load(videoFile)
                .override(180, 180)
                .fitCenter()
                .centerCrop()
                .into(holder.imageViewImageMedia);
        holder.imageViewImageMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String absolutePath = videoFile.getAbsolutePath();
                System.out.println("aadda--- " + absolutePath);
                Intent play = new Intent(vidactivity, vid_play.class);
                // Only the path is sent; with no "type" extra, vid_play reads type as 0.
                play.putExtra("video", absolutePath);
                vidactivity.startActivity(play);

            }
        });


    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {

        return vidlist.size();
    }


    /**
     * Keeps the thumbnail view found once per row so binding doesn't search the layout again.
     */
    public static class FileHolder extends RecyclerView.ViewHolder {

        ImageView imageViewImageMedia;

        public FileHolder(@NonNull View itemView) {
            super(itemView);

            imageViewImageMedia = itemView.findViewById(R.id.imageViewImageMediaView);
        }

    }


}
