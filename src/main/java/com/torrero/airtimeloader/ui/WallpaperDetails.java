package com.torrero.airtimeloader.ui;

import android.app.WallpaperManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.torrero.airtimeloader.R;

import java.io.IOException;

/**
 * Shows one wallpaper, given as the extras "path" (full image) and "small" (thumbnail), and sets
 * it as the device wallpaper on request.
 */
public class WallpaperDetails extends AppCompatActivity {
    /**
     * The uploads address WallpaperAdapterAds loads the thumbnails from.
     */
    public static final String UPLOADS = "https://media.example/uploads/";

    public ImageView image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_details);
        image = findViewById(R.id.wallpaper_full);
        Button setWallpaper = findViewById(R.id.set_wallpaper);
        String path = getIntent().getStringExtra("path");

        // The thumbnail shows first and stays as the placeholder while the full image loads.
        Picasso.with(this).load(UPLOADS + getIntent().getStringExtra("small")).into(image, new Callback() {
            @Override
            public void onSuccess() {
                Picasso.with(WallpaperDetails.this).load(UPLOADS + path).placeholder(image.getDrawable()).into(image);
            }

            @Override
            public void onError() {
                Picasso.with(WallpaperDetails.this).load(UPLOADS + path).into(image);
            }
        });
        setWallpaper.setOnClickListener(v -> setAsWallpaper());
    }

    /**
     * Sets what is shown now; before any image has loaded there is nothing to set.
     */
    public void setAsWallpaper() {
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            Toast.makeText(this, R.string.wallpaper_not_loaded, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            WallpaperManager.getInstance(this).setBitmap(((BitmapDrawable) image.getDrawable()).getBitmap());
            Toast.makeText(this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, R.string.wallpaper_not_set, Toast.LENGTH_SHORT).show();
        }
    }
}
