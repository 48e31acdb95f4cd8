/*
 * Shows wallpapers in a RecyclerView, where each row has a thumbnail loaded by Picasso and the
 * wallpaper's tags as text. Tapping the image starts WallpaperDetails with the wallpaper's path
 * and thumbnail name as extras. Every row is created as a MyViewHolder with one view type, so
 * onBindViewHolder can cast the holder without checking.
 */
package com.torrero.airtimeloader.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrero.airtimeloader.R;
import com.torrero.airtimeloader.models.WallpaperData;
import com.torrero.airtimeloader.ui.WallpaperDetails;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WallpaperAdapterAds extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * The list may be null; getItemCount then reports zero, so no row is ever bound.
     */
    public List<WallpaperData> wallpapers;

    public WallpaperAdapterAds(final Context context, List<WallpaperData> wallpapers) {
        try {
            this.wallpapers = wallpapers;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return wallpapers == null ? 0 : wallpapers.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final WallpaperData wallpaper = wallpapers.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.text.setText(wallpaper.getTags());
        // Clearing the old bitmap first keeps a recycled row from showing the previous wallpaper
        // while the new thumbnail loads.
        myViewHolder.image.setImageBitmap(null);
        // The thumbnail's file name is appended to a fixed upload base URL.
        Picasso.with(context).load("https://media.example/uploads/"+ wallpaper.getThumb()).into(myViewHolder.image);

        myViewHolder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent activity_details = new Intent(context, WallpaperDetails.class);
                // The full-size path goes under the key "path" and the thumbnail name under the
                // key "small".
                activity_details.putExtra("path", wallpaper.getPath());
                activity_details.putExtra("small", wallpaper.getThumb());

                context.startActivity(activity_details);
            }

        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflates with the parent's context rather than the stored one, and with attachToRoot
        // false as RecyclerView requires.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler, parent, false);
        return new MyViewHolder(itemView);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;

        public MyViewHolder(final View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.wallpaper_image);
            text = itemView.findViewById(R.id.wallpaper_name);
        }
    }
}
