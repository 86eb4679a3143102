/*
 * RecyclerView adapter that shows a list of image files as tiles, decoding each whole file into a
 * bitmap as its row is bound. Tapping a tile starts a full-screen viewer with the tapped position
 * as "filePosition" and an empty "fileName". The viewer class depends on which constructor built
 * the adapter.
 */
package com.sylevan.allvideodownload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

public class img_adapter extends RecyclerView.Adapter<img_adapter.FileHolder> {
    private ArrayList<File> imglist;
    private Activity imgactivity;
    // The screen a tap opens: the status viewer, or the viewer of the app folder's images.
    private Class<?> openActivity = img_fullscreenimageopen.class;

    ImageVideoFileModle imageVideoFileModle = new ImageVideoFileModle();
    final String imgname = imageVideoFileModle.getImgvidfilename();

    public static class FileHolder extends RecyclerView.ViewHolder {
        ImageView imageViewImageMedia;

        public FileHolder(View itemView) {
            super(itemView);

            imageViewImageMedia = itemView.findViewById(R.id.imageViewImageMediaView);
        }
    }

    /**
     * Overloads on the activity type pick the viewer: status screens keep the default, and
     * my__img_download switches it.
     */
    public img_adapter(ArrayList<File> imgfile, img_status_download activity) {
        imglist = imgfile;
        imgactivity = activity;
        // Stable ids come from getItemId, which returns the position itself.
        setHasStableIds(true);
    }

    public img_adapter(ArrayList<File> imgfile, my__img_download activity) {
        imglist = imgfile;
        imgactivity = activity;
        openActivity = mydownload_fullscreenimageopen.class;
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.img_adpter_xml, parent, false);
        return new FileHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, final int position) {

        // Decodes at full resolution on the UI thread; a file that cannot be decoded yields null,
        // which leaves the tile empty.
        Bitmap myBitmap = BitmapFactory.decodeFile(imglist.get(position).getAbsolutePath());

        holder.imageViewImageMedia.setImageBitmap(myBitmap);
        holder.imageViewImageMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intnt = new Intent(imgactivity, openActivity);
                intnt.putExtra("fileName", "");
                // position is the value captured when this row was bound, so it is the index the
                // viewer receives.
                intnt.putExtra("filePosition", position);
                imgactivity.startActivity(intnt);
                System.out.println("aadd--- " + position);
            }
        });
    }

    // The list is not changed after the adapter is built, so a position always names the same file.
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return imglist.size();
    }
}
