/*
 * Fetches the wallpaper list over Retrofit when the screen is created and shows it in a two-column
 * grid. The request runs asynchronously, and its callback either installs a WallpaperAdapterAds
 * holding the list or shows the load_failed toast.
 */
package com.torrero.airtimeloader.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrero.airtimeloader.R;
import com.torrero.airtimeloader.WallpaperAPI;
import com.torrero.airtimeloader.adapter.WallpaperAdapterAds;
import com.torrero.airtimeloader.models.WallpaperData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the wallpapers from the content service; a tap opens one in WallpaperDetails.
 */
public class WallpaperAdsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpapers);
        RecyclerView recyclerView = findViewById(R.id.recycler_wallpapers);
        // The adapter is set only once a response arrives, so the grid stays empty until then.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        WallpaperAPI.create(this).getWallpapers().enqueue(new Callback<List<WallpaperData>>() {
            @Override
            public void onResponse(@NonNull Call<List<WallpaperData>> call, @NonNull Response<List<WallpaperData>> response) {
                // A response with no body, such as an HTTP error status, is routed into onFailure
                // so both kinds of failure end in the same toast. The return keeps a null list
                // from reaching the adapter.
                if (response.body() == null) {
                    onFailure(call, new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                recyclerView.setAdapter(new WallpaperAdapterAds(WallpaperAdsActivity.this, response.body()));
            }

            @Override
            public void onFailure(@NonNull Call<List<WallpaperData>> call, @NonNull Throwable t) {
                Toast.makeText(WallpaperAdsActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
            }
        });
    }
}
