package com.torrero.airtimeloader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;
import com.torrero.airtimeloader.ui.HomeActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import servicestub.ContentService;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app launched as the launcher starts it, with SIMs, SIM country and
 * permissions set on Robolectric's shadows first, and the places where the app leaves results.
 * Nothing leaves this machine: the service URL setting points at the content-service stand-in,
 * and Picasso fetches every image from the stand-in's uploads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected ActivityController<HomeActivity> controller;
    protected static ContentService service;

    @Before
    public void useContentService() throws IOException {
        if (service == null) {
            service = ContentService.start(0);
            Picasso.setSingletonInstance(new Picasso.Builder(app).downloader(new UrlConnectionDownloader(app) {
                @Override
                public Response load(Uri uri, int networkPolicy) throws IOException {
                    return super.load(Uri.parse(service.baseUrl() + "uploads/" + uri.getLastPathSegment()), networkPolicy);
                }
            }).build());
        }
        app.getSharedPreferences(HomeActivity.PREFS_NAME, 0).edit()
                .putString(WallpaperAPI.SERVICE_URL, service.baseUrl()).commit();
    }

    /** Each SIM as slot, MCC, MNC; for example sims(0, "639", "2"). */
    protected void sims(Object... slotMccMnc) {
        List<SubscriptionInfo> infos = new ArrayList<>();
        for (int i = 0; i < slotMccMnc.length; i += 3) {
            infos.add(SubscriptionInfoBuilder.newBuilder().setId(i / 3 + 1)
                    .setSimSlotIndex((Integer) slotMccMnc[i]).setMcc((String) slotMccMnc[i + 1])
                    .setMnc((String) slotMccMnc[i + 2]).buildSubscriptionInfo());
        }
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(infos);
    }

    protected void country(String iso) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso(iso);
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /** Answers a permission request that the app started, as the system's dialog does. */
    protected void answer(Intent request, int result) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            grant(names);
        }
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
    }

    protected HomeActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    protected HomeActivity launch(Intent intent) {
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** Taps a view of the activity, then lets the main thread run. */
    protected void click(int id) {
        controller.get().findViewById(id).performClick();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen shown in home_holder. */
    protected Fragment screen() {
        idle();
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.home_holder);
    }

    /** The started intents, oldest first, with the action given, or all when it is null. */
    protected List<Intent> started(String action) {
        List<Intent> intents = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (action == null || action.equals(i.getAction())) {
                intents.add(0, i);
            }
        }
        return intents;
    }
}
