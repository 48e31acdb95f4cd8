/*
 * Checks the screens that load content from the service configured in AppTest: memes, wallpapers
 * and wallpaper details, including share, save, set-as-wallpaper and the failure toasts.
 * HomeActivity's tiles only start intents, so each test picks the intent out of the started list
 * and builds the target activity from it by hand. Network results arrive on other threads, so
 * await polls a condition while advancing the main looper. Two nested classes replace the
 * media-store insert and WallpaperManager.setBitmap so that their results can be observed.
 */
package com.torrero.airtimeloader;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrero.airtimeloader.ui.HomeActivity;
import com.torrero.airtimeloader.ui.MemesActivity;
import com.torrero.airtimeloader.ui.WallpaperAdsActivity;
import com.torrero.airtimeloader.ui.WallpaperDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContentTest extends AppTest {

    @Test
    public void memesTileListsTheServicesMemes() throws Exception {
        launch().findViewById(R.id.memes).performClick();
        // Starting an activity is only recorded, so MemesActivity is built from the captured
        // intent so that it runs with its extras.
        MemesActivity memes = Robolectric.buildActivity(MemesActivity.class, startedActivity(MemesActivity.class)).setup().get();
        RecyclerView list = memes.findViewById(R.id.recycler_memes);
        // Two children means the service's list has been fetched and laid out.
        await(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        View row = list.getChildAt(0);
        row.findViewById(R.id.share_meme).performClick();
        // Sharing wraps the ACTION_SEND intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        Intent send = started(Intent.ACTION_CHOOSER).get(0).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        row.findViewById(R.id.download_meme).performClick();
        assertEquals("Saved in Pictures", ShadowToast.getTextOfLatestToast());

        // A store that refuses the insert ends in an error, and the progress dialog closes.
        Robolectric.setupContentProvider(RefusingStore.class, MediaStore.AUTHORITY);
        // From here on, inserts into MediaStore return null, which the save path must treat as a
        // failure.
        row.findViewById(R.id.download_meme).performClick();
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void notificationExtraOpensMemes() {
        launch(new Intent(Intent.ACTION_MAIN).putExtra("from_notification", "opened"));
        assertEquals("opened", startedActivity(MemesActivity.class).getStringExtra("from_notification"));
    }

    @Test
    public void failedFetchSaysSo() throws Exception {
        // Nothing is expected to listen on port 1 of the loopback address, so every fetch fails.
        app.getSharedPreferences(HomeActivity.PREFS_NAME, 0).edit()
                .putString(WallpaperAPI.SERVICE_URL, "http://127.0.0.1:1/").commit();
        for (Class<? extends Activity> screen : List.of(MemesActivity.class, WallpaperAdsActivity.class)) {
            // Reset so the toast from the first screen cannot satisfy the wait for the second.
            ShadowToast.reset();
            Robolectric.buildActivity(screen).setup();
            await(() -> app.getString(R.string.load_failed).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    @Config(shadows = Wallpapers.class)
    public void wallpaperTileOpensOneAndSetsIt() throws Exception {
        launch().findViewById(R.id.wallpaper).performClick();
        WallpaperAdsActivity ads = Robolectric.buildActivity(WallpaperAdsActivity.class,
                startedActivity(WallpaperAdsActivity.class)).setup().get();
        RecyclerView list = ads.findViewById(R.id.recycler_wallpapers);
        await(() -> list.getAdapter() != null && list.getChildCount() == 2);
        // Tapping the first card's image must open WallpaperDetails with the full and thumbnail
        // file names as extras.
        list.getChildAt(0).findViewById(R.id.wallpaper_image).performClick();
        Intent open = startedActivity(WallpaperDetails.class);
        assertEquals("wallpaper1.png", open.getStringExtra("path"));
        assertEquals("wallpaper1_thumb.png", open.getStringExtra("small"));

        WallpaperDetails details = Robolectric.buildActivity(WallpaperDetails.class, open).setup().get();
        // The full image (72 px wide) replaces the thumbnail.
        await(() -> details.image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) details.image.getDrawable()).getBitmap().getWidth() == 72);
        // The one-argument setBitmap ends in the shadowed four-argument overload, so
        // Wallpapers.set receives the exact bitmap shown.
        details.findViewById(R.id.set_wallpaper).performClick();
        assertEquals(app.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
        assertSame(((BitmapDrawable) details.image.getDrawable()).getBitmap(), Wallpapers.set);
    }

    @Test
    @Config(shadows = Wallpapers.class)
    public void setBeforeTheImageLoadedSaysSo() {
        // Cleared first because the static field keeps whatever bitmap an earlier test set.
        Wallpapers.set = null;
        // The details screen is asked for images that are not expected to load, so its drawable
        // never becomes a BitmapDrawable.
        Intent missing = new Intent(app, WallpaperDetails.class).putExtra("path", "none.png").putExtra("small", "none.png");
        Robolectric.buildActivity(WallpaperDetails.class, missing).setup().get()
                .findViewById(R.id.set_wallpaper).performClick();
        assertEquals(app.getString(R.string.wallpaper_not_loaded), ShadowToast.getTextOfLatestToast());
        assertNull(Wallpapers.set);
    }

    private Intent startedActivity(Class<?> activity) {
        // idle lets pending click handlers run before the started intents are read.
        idle();
        // Matching on the component's class name skips implicit intents such as shares, and
        // orElseThrow fails the test when the screen was not started.
        return started(null).stream().filter(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(activity.getName())).findFirst().orElseThrow();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 100 rounds of 50 ms, on both the looper clock and real time, or about five
        // seconds, before the final assert fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // Picasso delays its result batches on Robolectric's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives background threads time to finish their network work.
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    public static class RefusingStore extends ContentProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A null result from insert is what the app sees as a refused save.
            return null;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded so that it can be registered.
            return true;
        }

        /**
         * The other operations do nothing, since the test exercises only insert.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Robolectric 4.18.1's own ShadowWallpaperManager needs an API 36 class that SDK 35 lacks. */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * Static so the test can read the bitmap after the activity set it, and it persists across
         * tests until it is cleared.
         */
        static Bitmap set;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean backup, int which) {
            set = bitmap;
            // Returns a nonzero id, which callers read as success.
            return 1;
        }
    }
}
