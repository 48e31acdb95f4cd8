/*
 * Prints the toolbar title, the fragment in home_holder, the visible non-empty text of its views
 * in tree order, and each activity or action started at launch. The service is stopped even if a
 * step throws.
 */
package com.torrero.airtimeloader;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torrero.airtimeloader.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servicestub.ContentService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host: the content-service stand-in on a loopback port, the service URL
 * setting pointed at it, then HomeActivity launched as the launcher does. Prints the home screen.
 * Run with the README's start command; the test suite does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentService service = ContentService.start(0);
        try {
            // The service URL is written before launch so that HomeActivity can read it from the
            // start.
            RuntimeEnvironment.getApplication().getSharedPreferences(HomeActivity.PREFS_NAME, 0)
                    .edit().putString(WallpaperAPI.SERVICE_URL, service.baseUrl()).commit();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
            // Runs pending main-looper work so that anything posted at launch is done before
            // printing.
            shadowOf(activity.getMainLooper()).idle();
            Toolbar toolbar = activity.findViewById(com.torrero.airtimeloader.R.id.toolbar);
            System.out.println("== " + toolbar.getTitle() + " (content service " + service.baseUrl() + ")");
            System.out.println("screen: " + activity.getSupportFragmentManager()
                    .findFragmentById(com.torrero.airtimeloader.R.id.home_holder).getClass().getSimpleName());
            print(activity.findViewById(com.torrero.airtimeloader.R.id.home_holder));
            // Drains the started activities in order; each poll removes one, ending at null.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("also started: " + (next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction()));
            }
        } finally {
            service.stop();
        }
    }

    private static void print(View view) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty text is printed, indented under the screen line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
