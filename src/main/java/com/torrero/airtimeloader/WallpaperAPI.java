package com.torrero.airtimeloader;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.torrero.airtimeloader.models.AppData;
import com.torrero.airtimeloader.models.MemeData;
import com.torrero.airtimeloader.models.WallpaperData;
import com.torrero.airtimeloader.ui.HomeActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * The content service: the featured app, the memes and the wallpapers. Its address is the
 * "service_url" setting in HomeActivity's preferences.
 */
public interface WallpaperAPI {
    String SERVICE_URL = "service_url";

    @GET("apps")
    Call<AppData> getApps();

    @GET("memes")
    Call<List<MemeData>> getMemes();

    @GET("wallpapers")
    Call<List<WallpaperData>> getWallpapers();

    /**
     * The base URL ends in '/', so the relative paths above resolve under it.
     */
    static String baseUrl(Context context) {
        return context.getSharedPreferences(HomeActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(SERVICE_URL, "https://service.example/");
    }

    /**
     * Callbacks run on the main thread, so they may touch views.
     */
    static WallpaperAPI create(Context context) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(context))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build()
                .create(WallpaperAPI.class);
    }
}
