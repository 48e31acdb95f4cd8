/*
 * Drives the app's home screen. onViewCreated binds the shortcut views to one shared click
 * handler, starts the pulsing animation, shows a one-time recharge hint and asynchronously fetches
 * a name, link, description and graphic record. onClick matches the clicked view against the
 * stored fields and routes to HomeActivity screens, other activities, a store page or a share
 * chooser. The camera screens pick a full or a plain variant from the SIM or network country.
 * Balance checks load up to two Operator records, then dial the single usable code, offer a
 * chooser dialog when both are set, or send the user to settings when none is.
 */
package com.torrero.airtimeloader.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.text.TextRecognizer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torrero.airtimeloader.App;
import com.torrero.airtimeloader.R;
import com.torrero.airtimeloader.WallpaperAPI;
import com.torrero.airtimeloader.models.AppData;
import com.torrero.airtimeloader.models.Operator;
import com.torrero.airtimeloader.util.Dail;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Home screen: a grid of shortcuts that hand off to HomeActivity screens or other activities, plus
 * balance dialing for up to two SIMs. Each SIM's codes come from JSON in
 * HomeActivity.ussd_settings, read at each balance check.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Reloaded from ussd_settings on every balance check. Null means no SIM record is stored for
     * that slot.
     */
    private Operator sim1Operator = null;
    private Operator sim2Operator = null;
    private RelativeLayout rechargeLayout;
    private Button saveButton;
    private LinearLayout ussdLayout;
    private LinearLayout walletLayout;
    private LinearLayout balanceLayout;
    private LinearLayout settingsLayout;
    private LinearLayout shareAppLayout;
    private LinearLayout memesLayout;
    private Button tutorialButton;
    private Button aboutButton;
    private LinearLayout wallpaperLayout;
    private LinearLayout rateUsLayout;
    //variables for displaying balance
    private TextView sim1Balance;
    private TextView sim2Balance;
    private ImageView sim1Image;
    private ImageView sim2Image;
    private LinearLayout doubleLinePopup;
    private Button doubleLinePopupDismiss;
    /**
     * Retrofit client for the remote endpoints, created in onViewCreated. fetchAppData depends on
     * it being set before it runs.
     */
    WallpaperAPI wallpaperApi;
    Gson gson;
    Retrofit retrofit;
    AppData appData;
    /**
     * Filled only by a successful getApps response. appLoaded becomes true once all four are
     * copied and false after a network failure.
     */
    private String appName, appLink, appDescription, appGraphic;
    private boolean appLoaded;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen counts as a new view of the
        // home screen.
        App.getInstance().trackScreenView("Home Fragment");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());

        rechargeLayout = view.findViewById(R.id.recharge);
        PulsatorLayout mPulsator = view
                .findViewById(R.id.pulsator);
        saveButton = view.findViewById(R.id.save);
        ussdLayout = view.findViewById(R.id.ussd);
        walletLayout = view.findViewById(R.id.wallet);
        balanceLayout = view.findViewById(R.id.balance);
        settingsLayout = view.findViewById(R.id.history);
        shareAppLayout = view.findViewById(R.id.share_app);
        wallpaperLayout = view.findViewById(R.id.wallpaper);
        settingsLayout = view.findViewById(R.id.settings);
        memesLayout = view.findViewById(R.id.memes);
        rateUsLayout = view.findViewById(R.id.rate_us);
        mPulsator.start();
        // display balance init
        sim1Balance = view.findViewById(R.id.net1_bal);
        sim2Balance = view.findViewById(R.id.net2_bal);
        sim1Image = view.findViewById(R.id.sim1_img_bal);
        sim2Image = view.findViewById(R.id.sim2_img_bal);
        TextView appView = view.findViewById(R.id.meme_notification_view);
        doubleLinePopup = view.findViewById(R.id.double_line_popup_bal);
        doubleLinePopupDismiss = view.findViewById(R.id.double_popup_dismiss_bal);

        // Every shortcut shares this fragment's onClick, which tells them apart by comparing the
        // view reference against these fields.
        rechargeLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        ussdLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        memesLayout.setOnClickListener(this);
        wallpaperLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        gson = new GsonBuilder()
                .create();

        // The base URL is resolved from the context at runtime, and the Gson converter turns JSON
        // response bodies into AppData.
        retrofit = new Retrofit.Builder()
                .baseUrl(WallpaperAPI.baseUrl(requireContext()))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();


        // A recognizer is built for each view and released in onDestroyView, so each view lifetime
        // owns its own instance.
        textRecognizer = new TextRecognizer.Builder(getContext()).build();
        wallpaperApi = retrofit.create(WallpaperAPI.class);
        // Both calls rely on fields set above: the tutorial targets rechargeLayout and
        // fetchAppData uses wallpaperApi. They must stay after those assignments.
        showRechargeTutorial();
        fetchAppData();


    }

    private void fetchAppData() {
        // enqueue returns at once and delivers a callback later, so the app fields can still be
        // unset while the screen is already showing.
        wallpaperApi.getApps().enqueue(new Callback<AppData>() {
            @Override
            public void onResponse(@NonNull Call<AppData> call, @NonNull Response<AppData> response) {
                // A null body makes getName throw. The catch swallows it, and appLoaded keeps its
                // earlier value, which is false on a new fragment.
                try {
                    appData = response.body();
                    appName = appData.getName();
                    appLink = appData.getLink();
                    appDescription = appData.getDescription();
                    appGraphic = appData.getGraphic();
                    appLoaded = true;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppData> call, Throwable t) {
                try {
                    appLoaded = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });



    }

    /**
     * Returns a lower-case two-letter ISO country and prefers the SIM's value; the network country
     * is tried only on non-CDMA phones. For example, a SIM reporting "KE" yields "ke". Every other
     * case, including an exception, yields null.
     */
    private static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not CDMA
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Shows the inline two-SIM popup with the given balance texts and must run after onViewCreated
     * has bound those views. Tapping a SIM image hides the popup and dials that SIM's code, with
     * slot 0 for the first SIM and 1 for the second. Each call replaces the listeners, so the
     * codes from the latest call are the ones used.
     */
    public void showDoubleSimBal(final String sim1Code, final String sim2Code, String sim1BalanceText, String sim2BalanceText) {
        doubleLinePopup.setVisibility(View.VISIBLE);
        sim1Balance.setText(sim1BalanceText);
        sim2Balance.setText(sim2BalanceText);
        sim1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doubleLinePopup.setVisibility(View.GONE);
                Dail.callBal(getContext(), sim1Code, 0);
            }
        });
        sim2Image.setOnClickListener(view -> dialSim2Balance(sim2Code, view));
        doubleLinePopupDismiss.setOnClickListener(view -> hideDoubleSimPopup(view));

    }

    private void dialSim2Balance(String sim2Code, View view) {
        doubleLinePopup.setVisibility(View.GONE);
        Dail.callBal(getContext(), sim2Code, 1);
    }


    private void hideDoubleSimPopup(View view) {
        doubleLinePopup.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        // The checks are separate ifs that compare view references. Most branches cast the host
        // activity to HomeActivity, so the fragment has to be hosted there.
        if (view == rechargeLayout) {
            App.getInstance().trackEvent("usability", "scan to recharge", "scan to recharge");
            // A null country makes equalsIgnoreCase throw, and the catch then falls back to the
            // plain screen. For example, "tz" opens showCamTopupFull and "us" opens showCamTopup.
            String country = getUserCountry(getActivity());

            try {
                if (country.equalsIgnoreCase("et")
                        || country.equalsIgnoreCase("bi")
                        || country.equalsIgnoreCase("ke")
                        || country.equalsIgnoreCase("ug")
                        || country.equalsIgnoreCase("zm")
                        || country.equalsIgnoreCase("tz")
                        || country.equalsIgnoreCase("mw")) {
                    ((HomeActivity) requireActivity()).showCamTopupFull();

                } else {
                    ((HomeActivity) requireActivity()).showCamTopup();
                }
            } catch (Exception e) {
                ((HomeActivity) requireActivity()).showCamTopup();
            }

        }
        if (view == saveButton) {
            App.getInstance().trackEvent("usability", "scan to save", "scan to save");
            // Same country rule as recharge: the seven listed codes get showCamSaveFull, and any
            // other code or a null country gets showCamSave.
            String country = getUserCountry(getContext());

            try {
                if (country.equalsIgnoreCase("et")
                        || country.equalsIgnoreCase("bi")
                        || country.equalsIgnoreCase("ke")
                        || country.equalsIgnoreCase("ug")
                        || country.equalsIgnoreCase("zm")
                        || country.equalsIgnoreCase("tz")
                        || country.equalsIgnoreCase("mw")) {
                    ((HomeActivity) requireActivity()).showCamSaveFull();
                } else {
                    ((HomeActivity) requireActivity()).showCamSave();
                }
            } catch (Exception e) {
                ((HomeActivity) requireActivity()).showCamSave();
            }

        }
        if (view == ussdLayout) {
           ((HomeActivity) requireActivity()).showUssd();
            App.getInstance().trackEvent("usability", "open my codes", "open my codes");

        }
        if (view == walletLayout) {
            App.getInstance().trackEvent("usability", "open wallet", "open wallet");
            ((HomeActivity) requireActivity()).showWallet();

        }
        if (view == this.settingsLayout) {
            ((HomeActivity) getActivity()).showSettings();

        }
        if (view == this.aboutButton) {
            App.getInstance().trackEvent("usability", "open about", "open about");
            ((HomeActivity) requireActivity()).showAbout();
        }
        if (view == this.memesLayout) {
            App.getInstance().trackEvent("usability", "open memes", "open memes");
            Intent intent =  new Intent(requireActivity().getApplicationContext(), MemesActivity.class);
            requireActivity().startActivity(intent);
        }
        if (view == this.wallpaperLayout) {
            App.getInstance().trackEvent("usability", "open wallpaper", "open wallpaper");
            Intent intent =  new Intent(requireActivity().getApplicationContext(), WallpaperAdsActivity.class);
            requireActivity().startActivity(intent);

        }
        if (view == this.balanceLayout) {
            App.getInstance().trackEvent("usability", "balance check", "balance check");
            checkBalance();
        }

        // Chains three showcase steps over the save, codes and wallet shortcuts, shown in the
        // order they are added with 250 ms between them.
        if (view == this.tutorialButton) {
            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(250); // delay between each showcase view

            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity());
            sequence.setConfig(config);

            sequence.addSequenceItem(this.saveButton,
                    getString(R.string.scan_info), getString(R.string.got_it));

            sequence.addSequenceItem(this.ussdLayout, getString(R.string.list_ussds),
                    getString(R.string.got_it));

            sequence.addSequenceItem(this.walletLayout, getString(R.string.view_vouchers),
                    getString(R.string.got_it));
            sequence.start();
        }
        if (view == this.shareAppLayout) {
            onShareClick();

        }
        if (view == this.rateUsLayout) {
        // The store app's market link is tried first. If no activity handles it,
        // ActivityNotFoundException switches to the web page for the same package.
        String appPackageName = requireContext().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        }


    }

    /**
     * Dialog showing the two operator names, where each SIM image dials its own code and closes
     * the dialog. The local sim1Image and sim2Image shadow the popup fields with the same names,
     * so the inline popup is left untouched.
     */
    private void showSimChooser(String sim1Name, String sim2Name, String sim1Bal, String sim2Bal) {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialoge_choose_sim_bal);
        TextView simNumber1 = dialog.findViewById(R.id.sim_1_name);
        TextView simNumber2 = dialog.findViewById(R.id.sim_2_name);
        simNumber1.setText(sim1Name);
        simNumber2.setText(sim2Name);

        ImageView sim1Image = dialog.findViewById(R.id.sim_1);
        ImageView sim2Image = dialog.findViewById(R.id.sim_2);
        sim1Image.setOnClickListener(view -> chooseSim1Balance(sim1Bal, dialog, view));
        sim2Image.setOnClickListener(view -> chooseSim2Balance(sim2Bal, dialog, view));
        dialog.show();

    }

    /**
     * Null is tested before equals, so an absent code reaches the settings message instead of
     * throwing, and the dialog closes either way. A non-empty code is dialed on slot 0.
     */
    private void chooseSim1Balance(String sim1Bal, Dialog dialog, View view) {
        if (sim1Bal == null) {

            showSetCodesMessage();
            dialog.dismiss();

            return;
        }
        if (sim1Bal.equals("")) {
            dialog.dismiss();
            showSetCodesMessage();
            return;
        }
        Dail.callBal(getContext(), sim1Bal, 0);
        dialog.dismiss();

    }

    /**
     * Mirrors chooseSim1Balance for the second SIM and dials on slot 1.
     */
    private void chooseSim2Balance(String sim2Bal, Dialog dialog, View view) {

        if (sim2Bal == null) {
            showSetCodesMessage();
            dialog.dismiss();

            return;
        }
        if (sim2Bal.equals("")) {
            dialog.dismiss();
            showSetCodesMessage();
            return;
        }
        Dail.callBal(getContext(), sim2Bal, 1);
        dialog.dismiss();

    }

    private void checkBalance() {
        // Asks for CALL_PHONE when it is not yet granted. The request is asynchronous, so the code
        // below runs without waiting for the answer.
        requestCallPermission();
        // Read here, not when the view is made: on the first launch HomeActivity.onResume caches
        // the SIMs after that. Keys "sim1_present"/"sim2_present" that are absent give a null
        // operator, which is taken as no SIM in that slot.
        sim1Operator = loadOperator("sim1_present");
        sim2Operator = loadOperator("sim2_present");
        // The four null combinations tested below are exclusive and cover every case, so exactly
        // one block runs per check.
        if (sim1Operator != null
                && sim2Operator == null) {
            // only one sim is present . set bal code for sim 1

            String sim1Bal = sim1Operator.getBal();
            // trim makes a code of only spaces count as unset. In that case the user gets the
            // set-codes toast and is sent to settings.
            if (TextUtils.isEmpty(sim1Bal.trim())) {
                Toast.makeText(requireActivity(),
                        R.string.set_codes_message, Toast.LENGTH_LONG)
                        .show();
                ((HomeActivity) requireActivity()).showSettings();
            } else {
                Dail.callBal(getContext(), sim1Operator.getBal(), 0);
            }


        }
        if (sim2Operator != null
                && sim1Operator == null) {
            // only one sim is present . set bal code for sim 2

            String sim2Bal = sim2Operator.getBal();
            if (TextUtils.isEmpty(sim2Bal.trim())) {
                Toast.makeText(requireActivity(),
                        R.string.set_codes_message, Toast.LENGTH_LONG)
                        .show();
                ((HomeActivity) requireActivity()).showSettings();
            } else {
                Dail.callBal(getContext(), sim2Operator.getBal(), 1);
            }


        }
        // Both codes are trimmed first. For example, "*100#" and " " give sim1 "*100#" and an
        // empty sim2, so slot 0 is dialed directly with no chooser.
        if (sim1Operator != null && sim2Operator != null) {
            String sim1Bal = sim1Operator.getBal().trim();
            String sim2Bal = sim2Operator.getBal().trim();
            if (!TextUtils.isEmpty(sim1Bal) && !TextUtils.isEmpty(sim2Bal)) {
                //both sim codes are set
                showSimChooser(sim1Operator.getName(), sim2Operator.getName(), sim1Bal, sim2Bal);
            } else if (!TextUtils.isEmpty(sim1Bal) && TextUtils.isEmpty(sim2Bal)) {
                // one sim code is set "primary" fire away!
                Dail.callBal(getContext(), sim1Bal, 0);
            } else if (TextUtils.isEmpty(sim1Bal) && !TextUtils.isEmpty(sim2Bal)) {
                // a SECOND sim code set
                Dail.callBal(getContext(), sim2Bal, 1);
            } else {
                // no codes are set at all! tell user to set code in settings section
                Toast.makeText(requireActivity(),
                        R.string.set_codes_message, Toast.LENGTH_LONG)
                        .show();
                ((HomeActivity) requireActivity()).showSettings();
            }


        }
        // With no stored SIM at all, the user is also sent to settings, where codes are entered.
        if (sim1Operator == null && sim2Operator == null) {
            Toast.makeText(requireActivity(),
                    R.string.set_codes_message, Toast.LENGTH_LONG)
                    .show();
            ((HomeActivity) requireActivity()).showSettings();
        }
    }


    private void requestCallPermission() {
        if (ContextCompat.checkSelfPermission(requireActivity(),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 101 is the value the host activity's permission callback receives for
            // this request.
            ActivityCompat.requestPermissions(requireActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    101);
        }
    }

    /**
     * Parses the JSON stored under the key in HomeActivity's shared static ussd_settings into an
     * Operator, using a fresh Gson on each call.
     */
    private Operator loadOperator(String key) {
        Gson gson = new Gson();
        String json = HomeActivity.ussd_settings.getString(key, null);
        return gson.fromJson(json, Operator.class);

    }

    private void showRechargeTutorial() {
        // singleUse with the id "once" lets the library show this hint only the first time. Later
        // calls do nothing visible.
        new MaterialShowcaseView.Builder(getActivity())
                .setTarget(this.rechargeLayout)
                .setDismissText(getString(R.string.got_it))
                .setContentText(getString(R.string.recharge_info))
                .setDelay(500)
                .singleUse("once")
                .show();
    }

    /**
     * Same long toast the balance paths show before opening settings, but the dialog paths show it
     * without opening settings.
     */
    private void showSetCodesMessage() {
        Toast.makeText(getContext(),
                R.string.set_codes_message, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Created in onViewCreated and released in onDestroyView, so it cannot be used after the view
     * is gone until a new view builds another.
     */
    TextRecognizer textRecognizer;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        textRecognizer.release();
    }

    /**
     * The chooser's base intent is message/rfc822 with the link as sms_body and EXTRA_TEXT, so
     * SMS and email targets both get it. Selected apps are added as extra text/plain entries
     * carrying EXTRA_TEXT, so each target gets the link in the extra it reads.
     */
    public void onShareClick() {
//using an intent list
//---create an Intent to invite friends---
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra("sms_body", "https://invite.example/app");
        intent.putExtra(Intent.EXTRA_TEXT, "https://invite.example/app");
//---create a list to store intents---
        Intent actionIntent = new Intent(Intent.ACTION_SEND);
        actionIntent.setType("text/plain");
//---get a list of apps that are able to handle plain text sharing---
        PackageManager pm = requireActivity().getPackageManager();
        // Flags 0 lists every activity that accepts plain-text ACTION_SEND. The loop below then
        // filters them by package name.
        List<ResolveInfo> launchables = pm.queryIntentActivities(actionIntent, 0);
        String appName;
        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < launchables.size(); i++) {
//---Use the packageName property of the ResolveInfo object to get the app's package name---
            ResolveInfo launchable = launchables.get(i);
//---get the package name of the current app---
            appName = launchable.activityInfo.packageName;
//---we are interested in: Whatsapp, Facebook, Twitter, Messenger and Tencent apps---
            Intent appIntent = new Intent();
            // These are substring matches on the package name, so any package containing one of
            // these words, for example one ending in .messenger, is included.
            if (appName.contains("com.whatsapp") ||
                    appName.contains("facebook") ||
                    appName.contains("messenger") ||
                    appName.contains("twitter") ||
                    appName.contains("com.tencent")) {
                // Setting both the component and the package pins the intent to that one activity,
                // so its chooser entry opens it directly.
                appIntent.setComponent(new ComponentName(appName, launchable.activityInfo.name));
                appIntent.setAction(Intent.ACTION_SEND);
                appIntent.setType("text/plain");
                appIntent.setPackage(appName);
                String extraText = "https://invite.example/app";
                appIntent.putExtra(Intent.EXTRA_TEXT, extraText);
//---add the app into an array---
                intentList.add(new LabeledIntent(appIntent, appName,
                        launchable.loadLabel(pm), launchable.icon));
            }
        }
//---convert intentList to array---
        LabeledIntent[] extraIntents = intentList.toArray(
                new LabeledIntent[0]);
        // EXTRA_INITIAL_INTENTS puts the labeled app entries ahead of the targets resolved for the
        // rfc822 base intent.
        Intent chooser = Intent.createChooser(intent, getText(R.string.invitation_title));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        // Request code 10 tags the chooser's result. The share event is logged at launch, whether
        // or not anything is actually sent.
        startActivityForResult(chooser, 10);
        App.getInstance().trackEvent("usability", "App share", "invite friends");


    }
}
