/*
 * Runs the app's single screen: a toolbar, a bottom banner ad and a frame that swaps among home,
 * settings, USSD, wallet, help, about, wait and two kinds of OCR capture fragments, each added
 * with a tag that onBackPressed later looks up. It dials USSD strings or plain numbers through
 * ACTION_CALL and counts USSD dials in private preferences, so that a rating dialog appears from
 * the fifth dial on until the user rates the app or declines feedback. onCreate must run first,
 * since it sets the static preferences, DAO and ad views that the other methods use. On first
 * launch onResume imports the operator list from a bundled JSON asset into Room. On every resume
 * it maps each active SIM's MCC and MNC to a stored operator.
 */
package com.torrero.airtimeloader.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.Room;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrero.airtimeloader.App;
import com.torrero.airtimeloader.R;
import com.torrero.airtimeloader.models.AppDao;
import com.torrero.airtimeloader.models.AppDatabase;
import com.torrero.airtimeloader.models.Operator;
import com.torrero.airtimeloader.util.ReadAssets;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity {
    /**
     * Name of the private preferences file that holds the dial counter under "dial_times" and the
     * JSON of the operators found in SIM slots 0 and 1.
     */
    public static final String PREFS_NAME = "Loadup_PREFS";
    /**
     * Rebuilt on every onResume from getSimOperators; it holds one entry per active SIM whose code
     * matched a stored operator and may be empty.
     */
    public static List<Operator> networks_present;
    public BroadcastReceiver broadcastReceiver;
    /**
     * Room DAO built in onCreate; being static, it is null until the first onCreate and stays set
     * for the process afterwards.
     */
    public static AppDao appDao;
    public static List<String> ussdCodes;
    public static SharedPreferences ussd_settings;
    /**
     * Every camera method checks this recognizer, and while isOperational is false the wait
     * fragment is shown instead of a capture fragment.
     */
    public TextRecognizer textRecognizer;
    public Toolbar toolbar;
    /**
     * Shared editor that loadTimes and the rating dialogs reassign before each write; every writer
     * calls apply itself.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Holds whichever of the rating or feedback dialog was created last; the click handlers read
     * this field when clicked, so once feedback opens from the rater they act on the feedback
     * dialog.
     */
    public AlertDialog dialog;

    /**
     * Null until a load succeeds and reset to null when one fails; showFullAd checks it before
     * showing.
     */
    public InterstitialAd interstitialAd;
    /**
     * Banner placed in the bottom ad container; loadBannerAd sizes and loads it.
     */
    public static AdView adView;
    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * One view reused by every exit dialog, so it must be detached from an old dialog's layout
     * before the next dialog can add it.
     */
    public AdView exitAdView;

    /**
     * Dismissal already runs the dismiss listener set in showExitDialog; removing the view a
     * second time does nothing, because removeView ignores a view that is not a child.
     */
    private void dismissExitDialog(final AlertDialog dialog, final FrameLayout adLayout, View v) {
        dialog.dismiss();
        adLayout.removeView(exitAdView);
    }

    /**
     * Finishes only this activity; any activity below it in the task is shown next.
     */
    private void exitApp(View v) {
        finish();
    }

    /**
     * Builds tel: + encoded tag + raw ussdcode + %23 for USSD, or tel: + encoded tag otherwise.
     * Example: tag "*130*" and ussdcode "1234" give tel:*130*1234%23, since Uri.encode leaves '*'
     * and digits as they are. Without CALL_PHONE it returns without dialing and without asking for
     * the permission.
     */
    public void call(String tag, String ussdcode, boolean isUssd) {
        String ussd = Uri.encode(tag);
        // The '#' has to be percent-encoded: left raw, it would start the URI fragment and be cut
        // from the dialed number.
        String callres = Uri.encode("#");

        Intent intent = new Intent(Intent.ACTION_CALL);
        if (isUssd) {
            intent.setData(Uri.parse("tel:" + ussd + ussdcode + callres));
        } else {
            intent.setData(Uri.parse("tel:" + ussd));
        }

        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    /**
     * Builds the same dial string as call, and adds the rating check and a permission request when
     * CALL_PHONE is missing.
     */
    public void call2(Context context, String tag, String ussdcode, boolean isUssd) {
        Log.d("siminfo call", tag);
        String ussd = Uri.encode(tag);
        String callres = Uri.encode("#");
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (isUssd) {

            Log.i("siminfo ",tag+" "+ ussdcode+" "+"#");
            intent.setData(Uri.parse("tel:" + Uri.encode(tag) + ussdcode + callres ));
            // Counting happens before the permission check, so a dial attempt that only brings up
            // the CALL_PHONE prompt still increments the counter. Example: a stored 4 becomes 5
            // and the rater opens; a stored -1 comes back unchanged and no dialog appears.
            int times_shown = loadTimes();

            if (times_shown>=5) {
                Log.i("siminfo ", times_shown+"");
                showRater();
            }
        } else {
            Log.i("siminfo ", ussd);
            intent.setData(Uri.parse("tel:" + ussd));
        }

        // Uses request code 102; onRequestPermissionsResult does nothing for this code, so after
        // granting, the user has to start the dial again.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 102);
            Log.i("siminfo ", "in permissions");
        } else {
            Log.i("siminfo ", "call now");
            startActivity(intent);
            // Posting to the main looper runs showFullAd after the current work, including the
            // fragment swap queued next; if no ad has loaded, showFullAd does nothing.
            new Handler(Looper.getMainLooper()).post(this::showFullAd);
            showHome();
        }
    }

    /**
     * Works like call2, and also puts the given slot index into the intent extras; getSimOperators
     * takes these indexes from SubscriptionInfo, such as 0 for the first slot and 1 for the
     * second.
     */
    public void callDual(Context context, String tag, String ussdcode, int sim, boolean isUssd) {
        Log.d("siminfo call", tag);

        String ussd = Uri.encode(tag);
        String callres = Uri.encode("#");

        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.putExtra("com.android.phone.extra.slot", sim);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isUssd) {
            Log.d("siminfo dual ussd true", tag+" "+ussdcode+"  "+callres);
            intent.setData(Uri.parse("tel:" + ussd + ussdcode + callres));
            int times_shown = loadTimes();

            if (times_shown>=5) {
                Log.i("siminfo times ", times_shown+"");
                showRater();
            }
        }
        else {
            Log.d("siminfo dual ussd false", tag+" "+ussdcode+"  "+callres);
            intent.setData(Uri.parse("tel:" + ussd));
        }


        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    102);
        } else {
            startActivity(intent);
            new Handler(Looper.getMainLooper()).post(this::showFullAd);
            showHome();
        }

    }

    /**
     * Requests only while the camera permission is denied; the answer reaches
     * onRequestPermissionsResult under the given code, which onResume passes as 1919.
     */
    public void checkCameraPermission(int REQUEST_CODE) {
        String[] permission = new String[]{Manifest.permission.CAMERA};
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, permission, REQUEST_CODE);
        }
    }

    /**
     * Opens a messaging link through ACTION_VIEW; startActivity throws ActivityNotFoundException
     * when no installed app handles the link.
     */
    public void contactUs() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+15550100100"));

        startActivity(intent);

    }

    public void facebookPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.facebook.com/samplepage/?hc_ref=OTHER"));
        startActivity(intent);
    }

    /**
     * Converts the screen width from pixels to dp for the anchored adaptive banner. Example: 1080
     * pixels at density 2.625 give 411 dp, because the cast drops the fraction.
     */
    public final AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Takes a View so it can be bound as a layout onClick handler; opens the link through
     * ACTION_VIEW.
     */
    public void gotoIwat(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example")));
    }

    /**
     * Uses the same width calculation as getAdSize and returns the int used for the inline
     * adaptive size of the exit banner.
     */
    public final int getScreenWidthDp() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        return (int) (widthPixels / density);
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Increments and stores the dial counter and returns the new value; callers open the rater
     * when the result is 5 or more. The stored value only returns to 0 when feedback is declined,
     * so once it reaches 5 every later USSD dial opens the rater again.
     */
    public int loadTimes() {
        editor = ussd_settings.edit();
        int times_shown = ussd_settings.getInt("dial_times", 0);

        // -1 means the rating prompt is no longer wanted
        if (times_shown == -1) {
            return -1;
        }
        // Example: 0 on a fresh install becomes 1. apply writes to disk in the background, but the
        // next getInt sees the new value at once.
        times_shown++;
        editor.putInt("dial_times", times_shown);
        editor.apply();

        return times_shown;
    }

    /**
     * Uses the anchored adaptive size from getAdSize; the size must be set before loadAd, because
     * an AdView cannot load without one.
     */
    public final void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Reads Operator.json from assets, parses it with Gson into a list of operators and inserts
     * each one through the DAO on the calling thread. A null parse result, as for empty JSON,
     * inserts nothing.
     */
    public final void loadOperators() {

        String json = ReadAssets.getJsonFromAssets(getApplicationContext(), "Operator.json");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures List<Operator>; with plain List.class, Gson
        // would produce maps instead of Operator objects.
        java.lang.reflect.Type operatorType = new TypeToken<List<Operator>>() {
        }.getType();
        List<Operator> operatorsList = gson.fromJson(json, operatorType);
        if (operatorsList != null) {
            for (int i = 0; i < operatorsList.size(); i++) {
                appDao.insertOparetor(operatorsList.get(i));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is checked, and only a result other than RESULT_OK shows the
        // send-failed toast; the share chooser starts with code 10 and so gets no handling here.
        if (requestCode == 0) {
            if (resultCode != RESULT_OK) {
                showToast(getString(R.string.send_failed));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Each lookup uses the tag given in the matching show method. A visible secondary screen
        // returns to home, a visible home fragment asks before exiting, and when none is visible
        // the default back handling runs.
        OcrCaptureFragment scanFragment = (OcrCaptureFragment) getSupportFragmentManager()
                .findFragmentByTag("scan");
        OcrCaptureFragmentFull scanFragmentFull = (OcrCaptureFragmentFull) getSupportFragmentManager()
                .findFragmentByTag("scanfull");
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager()
                .findFragmentByTag("home");
        WaitFragment waitFragment = (WaitFragment) getSupportFragmentManager().
                findFragmentByTag("wait");
        SettingsFragment settingsFragment = (SettingsFragment) getSupportFragmentManager().
                findFragmentByTag("settings");
        UssdFragment ussdFragment = (UssdFragment) getSupportFragmentManager().
                findFragmentByTag("ussd");
        WalletFragment walletFragment = (WalletFragment) getSupportFragmentManager()
                .findFragmentByTag("wallet");
        AboutFragment aboutFragment = (AboutFragment) getSupportFragmentManager().
                findFragmentByTag("abt");
        HelpFragment helpFragment = (HelpFragment) getSupportFragmentManager().
                findFragmentByTag("help");
        if (scanFragment != null && scanFragment.isVisible()) {
            showHome();
        } else if (scanFragmentFull != null && scanFragmentFull.isVisible()) {
            showHome();
        } else if (ussdFragment != null && ussdFragment.isVisible()) {
            showHome();
        } else if (walletFragment != null && walletFragment.isVisible()) {
            showHome();
        } else if (waitFragment != null && waitFragment.isVisible()) {
            showHome();
        } else if (aboutFragment != null && aboutFragment.isVisible()) {
            showHome();
        } else if (helpFragment != null && helpFragment.isVisible()) {
            showHome();
        } else if (settingsFragment != null && settingsFragment.isVisible()) {
            showHome();
        } else if (homeFragment != null && homeFragment.isVisible()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        Intent intent = getIntent();
        try {
            // When the extra is absent, getStringExtra returns null and equalsIgnoreCase throws;
            // the catch absorbs this so a normal launch goes on. When the extra is "opened" in any
            // letter case, the memes screen opens on top while this activity still finishes its
            // setup.
            if (intent.getStringExtra("from_notification").equalsIgnoreCase("opened")) {
                Intent i = new Intent(HomeActivity.this, MemesActivity.class);
                i.putExtra("from_notification", "opened");
                startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        FrameLayout adContainerView = findViewById(R.id.ad_view_container);

        // This inline adaptive size goes only to the exit banner; the bottom banner gets its
        // anchored size later in loadBannerAd.
        AdSize adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                HomeActivity.this, getScreenWidthDp());
        adView = new AdView(HomeActivity.this);
        exitAdView = new AdView(HomeActivity.this);
        exitAdView.setAdSize(adSize);
        exitAdView.setAdUnitId("YOUR_EXIT_BANNER_AD_UNIT_ID");
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adContainerView.addView(adView);


        // These static fields must be set before loadTimes, getSimOperators or the rating dialogs
        // run.
        ussd_settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        ussdCodes = new ArrayList<>();
        // fallbackToDestructiveMigration drops and recreates the tables when the schema version
        // changes instead of failing. allowMainThreadQueries lets loadOperators and
        // getSimOperators query on the UI thread.
        appDao = Room.databaseBuilder(this, AppDatabase.class, "loadup_db")
                .fallbackToDestructiveMigration().allowMainThreadQueries().build().getAppDAO();

        textRecognizer = new TextRecognizer.Builder(this).build();

        FirebaseMessaging.getInstance().subscribeToTopic("memes");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Both ads are requested only after their views exist and the bottom banner has been
        // attached above.
        loadBannerAd();
        requestFullAd();

        // Request initial ad for exit dialog.
        AdRequest exitAdRequest =
                new AdRequest.Builder()
                        .build();
        exitAdView.loadAd(exitAdRequest);

        // An intent with show_settings set to true opens settings first; any other launch opens
        // home.
        if (getIntent().getBooleanExtra("show_settings",false)) {
            showSettings();

        } else {
            showHome();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each recognized item returns true to mark the click handled; any other id goes to the
        // default handling.
        int id = item.getItemId();

        if (id == R.id.action_help) {
            showHelp();
            return true;
        }

        if (id == R.id.action_contactus) {
            contactUs();
            return true;
        }
        if (id == R.id.action_fb) {
            facebookPage();
            return true;
        }
        if (id == R.id.action_privacy) {
            Intent intent = new Intent(HomeActivity.this, Privacy.class);
            startActivity(intent);
            return true;
        }

        if (id == R.id.action_telegram) {
            telegramChannel();
            return true;
        }

        if (id == R.id.action_settings) {
            showSettings();
            return true;
        }

        if (id == R.id.action_about) {
            showAbout();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 103 is the phone-state request from getSimOperators; once granted, the SIMs are
        // read again so their preference entries get written.
        if (requestCode == 103) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getSimOperators();
            }
        }
        // Code 1919 is the camera request from onResume; a denial, or an empty result array such
        // as a cancelled request gives, shows a toast.
        if (requestCode == 1919) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Camera Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // On first launch show the intro and load the operator list
        if (!settings.getBoolean(getString(R.string.pref_previously_started), false)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(getString(R.string.pref_previously_started), true);
            editor.putString("default_code", "130");
            editor.apply();
            showIntro();
            // The import has to finish before the getSimOperators call below, which looks up each
            // SIM in this table.
            loadOperators();

        }

        // get users networks present from device
        networks_present = getSimOperators();

        // Runs on every resume but asks only while the camera permission is denied, and only once
        // the phone-state request is answered: a request made while another is pending is refused.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            checkCameraPermission(1919);
        }


    }

    /**
     * The chooser's base intent is message/rfc822 with the link as sms_body and EXTRA_TEXT. The
     * extra initial intents add text/plain targets whose package name contains any of the listed
     * substrings. For example, any package containing "facebook" qualifies.
     */
    public void onShareClick() {
        // Prepare Intent
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra("sms_body", "https://share.example/invite");
        intent.putExtra(Intent.EXTRA_TEXT, "https://share.example/invite");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        PackageManager pm = this.getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        // Each matching app becomes an explicit intent to that exact activity, labeled with the
        // app's own name and icon so the chooser lists it like a normal target.
        for (int i = 0; i < activityList.size(); i++) {
            ResolveInfo app = activityList.get(i);
            String packageName = app.activityInfo.packageName;
            Intent targetedShare = new Intent();
            if (packageName.contains("com.whatsapp") || packageName.contains("facebook") ||
                    packageName.contains("messenger") || packageName.contains("twitter") ||
                    packageName.contains("com.tencent")) {
                targetedShare.setComponent(new ComponentName(packageName, app.activityInfo.name));
                targetedShare.setAction(Intent.ACTION_SEND);
                targetedShare.setType("text/plain");
                targetedShare.setPackage(packageName);
                targetedShare.putExtra(Intent.EXTRA_TEXT, "https://share.example/invite");
                intentList.add(new LabeledIntent(targetedShare, packageName,
                        app.loadLabel(pm), app.icon));
            }
        }
        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[0]);

        Intent chooser = Intent.createChooser(intent, getText(R.string.invitation_title));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivityForResult(chooser, 10);

        // Records the share through the application object's event tracker after the chooser has
        // been launched.
        App.getInstance().trackEvent("usability", "App share", "invite friends");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void showExitDialog() {
        final ViewGroup viewGroup = findViewById(android.R.id.content);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exit, viewGroup, false);
        Button buttonCancel = dialogView.findViewById(R.id.bt_cancel);
        Button buttonExit = dialogView.findViewById(R.id.bt_exit);
        FrameLayout adLayout = dialogView.findViewById(R.id.exit_ad_layout);

        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this, R.style.DialogTheme);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        // addView throws if exitAdView still has a parent, so every way of closing the dialog
        // removes it from this layout.
        alertDialog.setOnDismissListener(d -> adLayout.removeView(exitAdView));
        // If exitAdView is still attached somewhere else, addView throws; the catch lets the
        // dialog open anyway, without the ad.
        try {
            adLayout.addView(exitAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        buttonCancel.setOnClickListener(v -> dismissExitDialog(alertDialog, adLayout, v));
        buttonExit.setOnClickListener(HomeActivity.this::exitApp);

        alertDialog.show();
    }

    public final void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the operators of active SIMs that match a stored operator, each tagged with its slot
     * index, and saves the operators in slots 0 and 1 as JSON in preferences. Without
     * READ_PHONE_STATE it requests the permission and still tries the read. The failure that
     * follows, a security exception or a null list, ends in the catch, which shows a toast and
     * returns the list built so far.
     */
    public final List<Operator> getSimOperators() {
        List<Operator> operators = new ArrayList<>();
        SubscriptionManager subscriptionManager =
                SubscriptionManager.from(getApplicationContext());

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 103);
        }
        try {
            List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

            for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
                int mcc = subscriptionInfo.getMcc();
                int mnc = subscriptionInfo.getMnc();
                int simSlotIndex = subscriptionInfo.getSimSlotIndex();

                // MNCs below 10 get a leading zero, so the key has at least two digits. Example:
                // MCC 310 with MNC 5 gives "31005", and with MNC 26 gives "31026"; an MNC of 100
                // or more is appended as it is, as in "310260".
                String mccMnc = mcc + (mnc < 10 ? ("0" + mnc) : ("" + mnc));
                Operator operator = appDao.getOperatorBymccmnc(mccMnc);
                if (operator != null) {
                    operator.setSimIndex(simSlotIndex);
                    operators.add(operator);
                    // A match in a slot other than 0 or 1 stays in the returned list but is not
                    // saved to preferences.
                    if (simSlotIndex == 0) {

                        SharedPreferences.Editor editor = ussd_settings.edit();
                        editor.putString("sim1_present", new Gson().toJson(operator));
                        editor.apply();
                    }
                    if (simSlotIndex == 1) {
                        SharedPreferences.Editor editor = ussd_settings.edit();
                        editor.putString("sim2_present", new Gson().toJson(operator));
                        editor.apply();
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Call Phone permissions required", Toast.LENGTH_LONG).show();
        }
        return operators;
    }

    /**
     * Loads in the background; on success the callback stores the ad in the field, and showFullAd
     * shows whatever is stored when it runs.
     */
    public final void requestFullAd() {
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        HomeActivity.this.interstitialAd = interstitialAd;
                        Log.i("loadup", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("loadup", loadAdError.getMessage());
                        // No parameter shadows this name in this method, so the assignment reaches
                        // the activity's field.
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Like every show method, this one uses replace, so home_holder holds one screen at a time. No
     * back stack entry is added, which is why onBackPressed finds screens by tag.
     */
    public void showAbout() {
        AboutFragment aboutFragment = new AboutFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.home_holder, aboutFragment, "abt");
        fragmentTransaction.commit();
    }

    /**
     * The TAG argument sets the capture fragment's mode: "save" here, "load" for top-up,
     * "load_code" with a CODE string, or "load" with a VOUCHER string. While the recognizer is not
     * operational, the wait screen is shown instead.
     */
    public void showCamSave() {

        if (textRecognizer.isOperational()) {

            Bundle bundle = new Bundle();
            bundle.putString("TAG", "save");

            Fragment fragment = new OcrCaptureFragment();
            fragment.setArguments(bundle);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.home_holder, fragment, "scan");
            fragmentTransaction.commit();

        } else {
            showWait();
        }
    }

    public void showCamSave1() {
        showHome();
    }

    /**
     * Same as showCamSave, but with the full-screen capture fragment under the tag "scanfull".
     */
    public void showCamSaveFull() {
        if (textRecognizer.isOperational()) {
            Bundle b = new Bundle();
            b.putString("TAG", "save");
            Fragment fragment = new OcrCaptureFragmentFull();
            fragment.setArguments(b);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.home_holder, fragment, "scanfull");
            fragmentTransaction.commit();
        } else {
            showWait();
        }
    }

    public void showCamTopup() {

        if (textRecognizer.isOperational()) {
            Bundle bundle = new Bundle();
            bundle.putString("TAG", "load");

            Fragment fragment = new OcrCaptureFragment();
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.home_holder, fragment, "scan");
            fragmentTransaction.commit();
        } else {
            showWait();
        }

    }

    /**
     * Sends the given code under CODE together with the "load_code" mode.
     */
    public void showCamTopup(String ussdCode) {
        if (textRecognizer.isOperational()) {
            Bundle bundle = new Bundle();
            bundle.putString("TAG", "load_code");
            bundle.putString("CODE", ussdCode);
            Fragment fragment = new OcrCaptureFragment();
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.home_holder, fragment, "scan");
            fragmentTransaction.commit();
        } else {
            showWait();
        }
    }

    public void showCamTopup1() {
    }

    public void showCamTopup1(String ussdcode) {
        showHome();
    }

    public void showCamTopupFull() {
        if (textRecognizer.isOperational()) {
            Bundle b = new Bundle();
            b.putString("TAG", "load");
            Fragment fragment = new OcrCaptureFragmentFull();
            fragment.setArguments(b);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.home_holder, fragment, "scanfull");
            fragmentTransaction.commit();
        } else {
            showWait();
        }
    }

    public void showCamTopupFull(String ussdCode) {
        if (textRecognizer.isOperational()) {
            Bundle b = new Bundle();
            b.putString("TAG", "load_code");
            b.putString("CODE", ussdCode);
            Fragment fragment = new OcrCaptureFragmentFull();
            fragment.setArguments(b);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.home_holder, fragment, "scanfull");
            fragmentTransaction.commit();
        } else {
            showWait();
        }
    }

    /**
     * Voucher mode: "load" together with an already known voucher string under VOUCHER.
     */
    public void showCamTopupSaved(String code) {
        if (textRecognizer.isOperational()) {
            Bundle bundle = new Bundle();
            bundle.putString("TAG", "load");
            bundle.putString("VOUCHER", code);
            Fragment fragment = new OcrCaptureFragment();
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.home_holder, fragment, "scan");
            fragmentTransaction.commit();
        } else {
            showWait();
        }
    }

    /**
     * The layout is inflated with a null root, and touches outside the dialog do not close it.
     */
    public void showFeedback() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater mInflater = getLayoutInflater();
        final View dialogView = mInflater.inflate(R.layout.dialog_feedback, null);
        alertDialog.setView(dialogView);

        EditText feedbackField = dialogView.findViewById(R.id.etFeedback);
        TextView deny = dialogView.findViewById(R.id.tvFeedbackDeny);
        TextView accept = dialogView.findViewById(R.id.tvFeedbackSubmit);

        dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);

        deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining resets the counter to 0, so the rater comes back after five more USSD
                // dials.
                editor = ussd_settings.edit();
                editor.putInt("dial_times", 0);
                editor.apply();
            }
        });

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 makes loadTimes stop counting, which ends the rating prompts for good.
                editor = ussd_settings.edit();
                editor.putInt("dial_times", -1);
                editor.apply();
                try {
                    // The trimmed text is URL-encoded into the query; for example "Great app"
                    // becomes "Great+app".
                    String url = "https://api.whatsapp.com/send?phone=+15550100100&text=" + URLEncoder.encode(feedbackField.getText().toString().trim(), "UTF-8");
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }

    /**
     * Does nothing until requestFullAd has stored a loaded ad.
     */
    public void showFullAd() {
        if (interstitialAd != null) {

            interstitialAd.show(HomeActivity.this);

        }
    }

    public void showHelp() {
        HelpFragment helpFragment = new HelpFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.home_holder, helpFragment, "help");
        fragmentTransaction.commit();
    }

    /**
     * Every call builds a new home fragment and replaces whatever screen is showing.
     */
    public void showHome() {
        HomeFragment homeFragment = new HomeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.home_holder, homeFragment, "home");
        fragmentTransaction.commit();


    }

    public void showIntro() {
        Intent intent = new Intent(getApplicationContext(), Intro.class);
        startActivity(intent);
    }

    /**
     * call2 and callDual show this dialog whenever the counter is 5 or more. The listener acts on
     * the first change to the bar, so a single tap decides the outcome.
     */
    public void showRater() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater mInflater = getLayoutInflater();
        final View dialogView = mInflater.inflate(R.layout.dialog_rate_initial, null);
        alertDialog.setView(dialogView);


        RatingBar rate_star = dialogView.findViewById(R.id.rbRatePromptBar);


        dialog = alertDialog.create();

        // add a listener to the RatingBar
        rate_star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar,
                                        float rating, boolean fromUser) {


                // Example: 3.5 stars lead to the feedback dialog; 4 or 5 stars set the counter to
                // -1 and open the store listing.
                if (rating < 4) {
                    // low rating: ask for feedback instead
                    dialog.dismiss();
                    showFeedback();
                } else {
                    editor = ussd_settings.edit();
                    editor.putInt("dial_times", -1);
                    editor.apply();
                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    try {
                        // The market: scheme needs a store app. Without one,
                        // ActivityNotFoundException leads to the web listing URL instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        dialog.dismiss();
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();
    }

    public void showSettings() {

        SettingsFragment settingsFragment = new SettingsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.home_holder, settingsFragment, "settings");
        fragmentTransaction.commit();
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    public void showUssd() {
        UssdFragment ussdFragment = new UssdFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.home_holder, ussdFragment, "ussd");
        fragmentTransaction.commit();

    }

    /**
     * The camera methods show this screen while the text recognizer is not operational.
     */
    public void showWait() {
        WaitFragment waitFragment = new WaitFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.home_holder, waitFragment, "wait");
        fragmentTransaction.commit();
    }

    public void showWallet() {
        WalletFragment walletFragment = new WalletFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.home_holder, walletFragment, "wallet");
        fragmentTransaction.commit();
    }

    public void telegramChannel() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://t.me/sample_channel"));
        startActivity(intent);
    }
}
