/*
 * Sets up a vertical list, then requests the meme list from the content service without blocking.
 * A response with a body becomes the list's adapter, and an empty body or a failed request shows
 * one long toast.
 */
package com.torrero.airtimeloader.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrero.airtimeloader.R;
import com.torrero.airtimeloader.WallpaperAPI;
import com.torrero.airtimeloader.adapter.MemesAdapter;
import com.torrero.airtimeloader.models.MemeData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the memes from the content service; each can be shared or saved.
 */
public class MemesActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memes);
        RecyclerView recyclerView = findViewById(R.id.recycler_memes);
        // Without a layout manager the RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so the views can be touched there.
        WallpaperAPI.create(this).getMemes().enqueue(new Callback<List<MemeData>>() {
            @Override
            public void onResponse(@NonNull Call<List<MemeData>> call, @NonNull Response<List<MemeData>> response) {
                // Retrofit leaves body() null for non-2xx responses, so those take the failure
                // path instead of giving the adapter a null list.
                if (response.body() == null) {
                    onFailure(call, new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                recyclerView.setAdapter(new MemesAdapter(MemesActivity.this, response.body()));
            }

            @Override
            public void onFailure(@NonNull Call<List<MemeData>> call, @NonNull Throwable t) {
                Toast.makeText(MemesActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
            }
        });
    }
}
