/*
 * Takes a scanned or passed-in voucher number and either saves it with a timestamp or dials it
 * with a SIM's airtime code through the hosting HomeActivity. The TAG, VOUCHER and CODE arguments
 * read in onCreateView set the mode, and onViewCreated binds the views, loads each SIM's Operator
 * from stored JSON and, for a "load" voucher, skips the camera and routes it at once. Scan results
 * arrive as ResultEvent posts on EventBus between onStart and onStop, and showNum sends them to
 * saveVoucher or simManager. simManager picks a two-SIM popup, a direct loadVoucher or the
 * editable single-SIM popup, and defaultCode, kept in the default preferences by codeWatcher, is
 * shared by those paths.
 */
package com.torrero.airtimeloader.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.torrero.airtimeloader.Cameraview.ZXingScannerView;
import com.torrero.airtimeloader.R;
import com.torrero.airtimeloader.camera.CameraSourcePreview;
import com.torrero.airtimeloader.models.Operator;
import com.torrero.airtimeloader.models.Voucher;
import com.torrero.airtimeloader.service.ResultEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class OcrCaptureFragment extends Fragment {


    public static final String TextBlockObject = "String";
    /**
     * Intent extra keys read from the hosting activity's intent in onRequestPermissionsResult once
     * the camera permission is granted.
     */
    public static final String UseFlash = "UseFlash";
    public static final String AutoFocus = "AutoFocus";
    public SharedPreferences defaultPrefs;
    public LinearLayout pdfScannerLayout;
    /**
     * Torch state, flipped by the scan-light click and toggleFlash, saved under FLASH_STATE and
     * applied again in onResume.
     */
    public boolean flashOn;
    /**
     * Mode from the TAG argument: "save" stores the voucher, "load" and "load_code" dial it, and
     * any other value routes dialling through the single-SIM popup.
     */
    public String tag;
    public ZXingScannerView scannerView;
    public FrameLayout root;
    public LinearLayout singlePopup, doubleLinePopup;
    public Button singlePopupDismiss, doublePopupDismiss;
    public EditText voucherField, codeField;
    public ImageView singleShareImage, singleDailImage;
    public TextView doubleLineVoucher;
    public ImageView sim1Image, sim2Image,scanShareImage;
    public TextView net1Text, net2Text;
    public String voucher;
    public CameraSourcePreview mPreview;
    public LinearLayout scanLightLayout;
    public Context mcontext;
    public String prefsName;
    public SharedPreferences sessionPrefs;
    /**
     * Null when nothing is stored under sim1_present or sim2_present; their air codes are replaced
     * by code when that argument is present.
     */
    public Operator sim1Operator = null, sim2Operator = null;
    /**
     * Dial code without asterisks, "130" when none is saved; codeWatcher writes every edit of
     * codeField back here and to default_code.
     */
    public String defaultCode;
    /** The My codes entry that "load_code" dials in place of each SIM's airtime code. */
    public String code;
    public FirebaseAnalytics analytics;

    /**
     * When the system reports no rationale is needed, it requests the permission directly;
     * otherwise it shows an indefinite snackbar whose OK action opens this app's settings page.
     */
    public final void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
            // Request code 2 must match the check in onRequestPermissionsResult. Asked through the
            // fragment, so the result comes back there.
            requestPermissions(permissions, 2);
            return;
        }
        final View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package" URI with this app's package name makes the details-settings
                    // intent open this app's page.
                    Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        // Anchored on scannerView, so this must run after onViewCreated has created it, which is
        // where it is called from.
        Snackbar.make(scannerView, R.string.permission_camera_rationale,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, listener)
                .show();
    }

    /**
     * Attaches the scan-light and promo click handlers; it runs from onViewCreated when the
     * permission is already held, or from onRequestPermissionsResult after it is granted.
     */
    @SuppressLint("InlinedApi")
    public final void startCameraSource(boolean autoFocus, boolean useFlash) {
        scanLightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The flag flips before setFlash so onSaveInstanceState and onResume see the
                    // state the user chose; camera errors are printed and swallowed.
                    flashOn = !flashOn;
                    scannerView.setFlash(flashOn);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pdfScannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromoPopup();
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated fragment restore the torch: onViewCreated reads this key back and
        // onResume applies it.
        outState.putBoolean("FLASH_STATE", flashOn);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Scan results are delivered only while the fragment is started, because onStop
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments bundle must be present; tag is later compared with equalsIgnoreCase, so
        // TAG must be supplied.
        tag = getArguments().getString("TAG");
        voucher = getArguments().getString("VOUCHER");
        code = getArguments().getString("CODE");
        return inflater.inflate(R.layout.ocr_capture, container, false);
    }

    /**
     * Reads the Operator JSON stored under key; a missing key yields a null string, for which
     * Gson's fromJson returns null, which simManager treats as no SIM.
     */
    public final Operator loadOperator(String key) {
        Gson gson = new Gson();
        return gson.fromJson(HomeActivity.ussd_settings.getString(key, null), Operator.class);
    }

    // Shows the single-SIM popup for the given voucher with the given dial code.
    public void getMnc(String defCode, String voucher) {
        showSigleSim(voucher, defCode);
    }

    /**
     * Order matters here: the operators and the CODE override are set before the "load" shortcut,
     * because simManager reads them immediately.
     */
    @Override
    public void onViewCreated(@NonNull View view,@Nullable Bundle savedInstanceState) {
        analytics=FirebaseAnalytics.getInstance(requireContext());
        scanLightLayout = view.findViewById(R.id.scan_light);
        pdfScannerLayout = view.findViewById(R.id.pdf_scanner);
        mPreview = view.findViewById(R.id.preview);

        ViewGroup content_frame = view.findViewById(R.id.content_frame);

        // The scanner view is created in code and placed in content_frame, while the layout's
        // preview is hidden.
        scannerView = new ZXingScannerView(getContext());
        content_frame.addView(scannerView);

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(requireActivity().getBaseContext());
        defaultCode = defaultPrefs.getString("default_code", "130");
        if (savedInstanceState != null) flashOn = savedInstanceState.getBoolean("FLASH_STATE");

        mPreview.setVisibility(View.GONE);
        codeField = view.findViewById(R.id.singlesim_code);
        voucherField = view.findViewById(R.id.singlesim_voucher);
        singleDailImage = view.findViewById(R.id.single_scan_dail);
        singleShareImage = view.findViewById(R.id.single_scan_share);
        singlePopup = view.findViewById(R.id.single_popup);
        singlePopupDismiss = view.findViewById(R.id.single_popup_dismiss);
        // The watcher is attached before any showSigleSim call, so even its programmatic setText
        // saves the code into default_code.
        codeField.addTextChangedListener(this.codeWatcher);
        codeField.requestFocus();

        doubleLineVoucher = view.findViewById(R.id.doubleline_voucher);
        net1Text = view.findViewById(R.id.net1);
        net2Text = view.findViewById(R.id.net2);
        TextView guide = view.findViewById(R.id.guide);
        sim1Image = view.findViewById(R.id.sim1_img);
        sim2Image = view.findViewById(R.id.sim2_img);

        scanShareImage=view.findViewById(R.id.scan_share);
        doubleLinePopup = view.findViewById(R.id.double_line_popup);
        doublePopupDismiss = view.findViewById(R.id.double_popup_dismiss);

        sim1Operator = loadOperator("sim1_present");
        sim2Operator = loadOperator("sim2_present");
        // With a CODE argument, each existing SIM dials that code, so simManager takes its single-
        // or two-SIM branch with the same code on either line.
        if (code != null) {
            if (sim1Operator != null) sim1Operator.setAir(code);
            if (sim2Operator != null) sim2Operator.setAir(code);
        }

        try {
            // For a passed-in voucher the camera, guide, dismiss buttons and light control are
            // hidden, leaving only dial and share actions; a null voucher throws here and the
            // catch leaves the scanner showing.
            if (tag.equalsIgnoreCase("load") && !voucher.isEmpty()) {
                scannerView.stopCamera();
                scannerView.setVisibility(View.GONE);
                guide.setVisibility(View.GONE);
                singlePopupDismiss.setVisibility(View.GONE);
                doublePopupDismiss.setVisibility(View.GONE);
                scanLightLayout.setVisibility(View.GONE);
                simManager(voucher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mcontext = getContext();
        root = view.findViewById(R.id.topLayout);
        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        int rc = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            startCameraSource(true, false);
        } else {
            requestCameraPermission();
        }
        sessionPrefs = requireActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 2, used by requestCameraPermission, is handled here; others go to the
        // superclass.
        if (requestCode != 2) {
            Log.d("OcrCaptureActivity", "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array, as when the request is cancelled, counts as a denial.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d("OcrCaptureActivity", "Camera permission granted - initialize the camera source");
            // We have permission, so create the camerasource
            boolean autoFocus = requireActivity().getIntent().getBooleanExtra(AutoFocus, false);
            boolean useFlash = requireActivity().getIntent().getBooleanExtra(UseFlash, false);
            startCameraSource(autoFocus, useFlash);
            return;
        }

        Log.e("OcrCaptureActivity", "Permission not granted: results len = " + grantResults.length +
                " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

        // On denial, the dialog's OK button finishes the hosting activity.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                requireActivity().finish();
            }
        };

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setTitle("Multitracker sample")
                .setMessage(R.string.no_camera_permission)
                .setPositiveButton(R.string.ok, listener)
                .show();
    }

    @Override
    public void onStop() {
        // Mirrors the registration in onStart so the bus holds no reference to a stopped fragment.
        EventBus.getDefault().unregister(OcrCaptureFragment.this);
        super.onStop();
    }

    /**
     * Runs on the main thread because the routing ends in popups and view changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultEvent res) {
        String voucher = res.voucher;
        // All whitespace is removed, e.g. " 1234 5678\n9012 " becomes "123456789012" before
        // routing.
        voucher = voucher.trim().replaceAll("\\s+", "");
        showNum(voucher);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The camera is released while paused and reopened in onResume.
            scannerView.stopCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The aspect tolerance is set before startCamera, and flashOn is applied after it to
            // restore the torch.
            scannerView.setAspectTolerance(0.2f);
            scannerView.startCamera();
            scannerView.setFlash(flashOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides HomeActivity's banner while an in-house promo dialog is shown and logs an impression;
     * both the cancel image and the try button show the banner again and close the dialog.
     */
    public final void showPromoPopup() {
        HomeActivity.adView.setVisibility(View.GONE);
        Bundle popup_bundle = new Bundle();
        popup_bundle.putString("app_in_house_impression_scanView", "ad_source");
        analytics.logEvent("app_house_ad_impression_scanView", popup_bundle);
        ViewGroup viewGroup = requireActivity().findViewById(android.R.id.content);
        LayoutInflater layoutInflater=LayoutInflater.from(getContext());
        View  dialogView=layoutInflater.inflate(R.layout.promo_popup, viewGroup, false);
        ImageView cancel_image = dialogView.findViewById(R.id.cancel_button);
        Button tryButton = dialogView.findViewById(R.id.btn_try);
        AlertDialog.Builder builder=new AlertDialog.Builder(requireContext(),R.style.addCodeDialogTheme);
        builder.setView(dialogView);
        final AlertDialog alertDialog=builder.create();
        cancel_image.setOnClickListener(view -> {
            alertDialog.dismiss();
            HomeActivity.adView.setVisibility(View.VISIBLE);
        });
        tryButton.setOnClickListener(view -> {
            openAdStore(popup_bundle,alertDialog,view);
        });
        alertDialog.show();
    }

    /**
     * Same flip-and-apply as the scan-light listener, with camera errors swallowed.
     */
    public void toggleFlash(View v) {
        try {
            flashOn = !flashOn;
            scannerView.setFlash(flashOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks HomeActivity to show the camera top-up screen; a failed cast or call is only printed.
     */
    public void switchEngine() {
        try {
            ((HomeActivity) requireActivity()).showCamTopup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With both operators, two non-empty codes open the SIM picker, one non-empty code dials
     * directly on SIM index 0 or 1, and none sends the user to settings. With one operator, an
     * empty code opens settings and otherwise dials on that SIM's index. With no operator, the
     * single-SIM popup opens with defaultCode. Example: air1 "*130*" and air2 "" call
     * loadVoucher(voucher, "*130*", false, 0).
     */
    public void simManager(String voucher) {
        if (sim1Operator != null && sim2Operator != null) {
            // Trimming here means a whitespace-only code counts as empty in the two-SIM branch.
            String air1 = sim1Operator.getAir().trim();
            String air2 = sim2Operator.getAir().trim();
            if (!TextUtils.isEmpty(air1) && !TextUtils.isEmpty(air2)) {
                showDoubleSim(voucher, air1, air2, sim1Operator.getName(), sim2Operator.getName());
            } else if (!TextUtils.isEmpty(air1) && TextUtils.isEmpty(air2)) {
                loadVoucher(voucher, air1, false, 0);
            } else if (TextUtils.isEmpty(air1) && !TextUtils.isEmpty(air2)) {
                loadVoucher(voucher, air2, false,1);
            } else {
                Toast.makeText(requireActivity(), R.string.set_codes_message, Toast.LENGTH_LONG).show();
                ((HomeActivity) requireActivity()).showSettings();
            }
        } else if (sim1Operator != null) {
            if (TextUtils.isEmpty(sim1Operator.getAir())) {
                Toast.makeText(getContext(), R.string.set_codes_message, Toast.LENGTH_LONG).show();
                ((HomeActivity) requireActivity()).showSettings();
            } else
                loadVoucher(voucher, sim1Operator.getAir(), false, 0);

        } else if (sim2Operator != null) {
            if (TextUtils.isEmpty(sim2Operator.getAir())) {
                Toast.makeText(getContext(), R.string.set_codes_message, Toast.LENGTH_LONG).show();
                ((HomeActivity) requireActivity()).showSettings();
            } else
                loadVoucher(voucher, sim2Operator.getAir(), false,1);
        } else {
            // The asterisks added here are stripped again by showSigleSim, e.g. "130" becomes
            // "*130*" and then "130" in the field.
            showSigleSim(voucher,"*"+defaultCode+"*");
            Toast.makeText(getContext(), R.string.set_codes_message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Entry point for scan results: "save" stores the voucher and every other tag goes to SIM
     * routing.
     */
    public void showNum(String voucher) {
        if (tag.equalsIgnoreCase("save")) {
            saveVoucher(voucher);
        } else {
            simManager(voucher);
        }
    }

    /**
     * Stores the voucher with its save time in the status field, formatted as day, short month
     * name and year with 12-hour time and no AM/PM marker. It then shows a toast and a full-screen
     * ad and returns to the home screen.
     */
    public void saveVoucher(String voucher) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm");
        String date = sdf.format(calendar.getTime());
        Voucher newVoucher = new Voucher();
        newVoucher.setCode(voucher);
        newVoucher.setStatus(date);
        // The insert runs on the calling thread, which for scan events is the main thread.
        HomeActivity.appDao.insertVoucher(newVoucher);
        Toast.makeText(requireContext(), R.string.save_voucher, Toast.LENGTH_SHORT).show();
        ((HomeActivity) requireActivity()).showFullAd();
        try {
            ((HomeActivity) requireActivity()).showHome();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dual-SIM picker: each SIM image calls loadVoucher with both set to true, so
     * HomeActivity.callDual dials on index 0 or 1. Listeners are replaced on each call, so only
     * the latest voucher is captured.
     */
    public void showDoubleSim(String voucher, String line, String line2, String net1, String net2) {
        doubleLinePopup.setVisibility(View.VISIBLE);
        doubleLineVoucher.setText(voucher);
        net1Text.setText(net1);
        net2Text.setText(net2);
        sim1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleLinePopup.setVisibility(View.INVISIBLE);
                loadVoucher(voucher, line, true,0);
            }
        });

        sim2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleLinePopup.setVisibility(View.INVISIBLE);
                loadVoucher(voucher, line2, true, 1);
            }
        });
        scanShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVoucher(voucher);
                doubleLinePopup.setVisibility(View.INVISIBLE);
            }
        });

        doublePopupDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleLinePopup.setVisibility(View.INVISIBLE);
                // getActivity is cast without a check, so a missing or different host lands in the
                // catch.
                try {
                    ((HomeActivity) getActivity()).showCamTopup();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same picker as showDoubleSim, but with both set to false, so loadVoucher dials through call2
     * and does not pass the SIM index.
     */
    public void showDoubleSimBelow18(String voucher, String line, String line2, String net1, String net2) {
        doubleLinePopup.setVisibility(View.VISIBLE);
        doubleLineVoucher.setText(voucher);
        net1Text.setText(net1);
        net2Text.setText(net2);
        sim1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleLinePopup.setVisibility(View.INVISIBLE);
                loadVoucher(voucher, line, false,0);
            }
        });

        sim2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleLinePopup.setVisibility(View.INVISIBLE);
                loadVoucher(voucher, line2, false,1);
            }
        });
        scanShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVoucher(voucher);
                doubleLinePopup.setVisibility(View.INVISIBLE);
            }
        });

        doublePopupDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleLinePopup.setVisibility(View.INVISIBLE);
                try {
                    ((HomeActivity) requireActivity()).showCamTopup();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends plain text "Code : <voucher> <link>" through ACTION_SEND, where the link carries the
     * voucher raw in its v_code parameter. Title and message are URL-encoded, so spaces become
     * '+'.
     */
    public void shareVoucher(String voucher) {
        String title = "";
        String message = "";
        try {
            // UTF-8 is a charset every Java platform must support, so the catch would only leave
            // both strings empty.
            title = URLEncoder.encode("Received voucher", "utf-8");
            message = URLEncoder.encode("Touch here to Save it", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String link = "https://links.example/?link=https://vouchers.example/?v_code="+voucher+"&apn=com.example.voucherapp&st=" + title + "&sd=" + message;
        Intent sendIntent = new Intent();
        String msg = "Code : " + voucher + " " + link;
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        sendIntent.setType("text/plain");
        try {
            // No chooser is built; if no app handles the intent, the exception is printed and
            // nothing is shown.
            requireContext().startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dials only for the "load" and "load_code" tags. With both set, callDual gets the SIM index;
     * otherwise call2 dials and the home screen is shown. Any exception from either path shows the
     * check-permissions toast instead.
     */
    public void loadVoucher(String voucher, String dailRequest, boolean both, int simNumber) {
        if (tag.equalsIgnoreCase("load") || tag.equalsIgnoreCase("load_code")) {
            // The gate is defaultCode, not the dial string's content. Example: the user clears the
            // field, so the watcher saves "", the dial is "**", the single-SIM popup reopens and
            // its field is empty again.
            if (dailRequest != null && !defaultCode.isEmpty()) {
                if (both) {
                    Log.i("siminfo", "dual sim dail enter");
                    try {
                        ((HomeActivity) requireActivity()).callDual(getContext(), dailRequest, voucher, simNumber, true);
                    } catch (Exception e) {
                        Toast.makeText(mcontext, R.string.check_permissions, Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        Log.i("siminfo", "ready to dail");
                        ((HomeActivity) getActivity()).call2(getContext(), dailRequest, voucher, true);
                        ((HomeActivity) getActivity()).showHome();
                        Log.i("siminfo", "after dail dail");
                    } catch (Exception e) {
                        Toast.makeText(mcontext, R.string.check_permissions, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Log.i("siminfo", "code not set");
                //show simpopup to force user enter code.
                showSigleSim(voucher,"*"+defaultCode+"*");
            }
        } else {
            //check code and sim then dail
            showSigleSim(voucher,"*"+defaultCode+"*");
        }
    }
//open store
private void openAdStore(Bundle bundle,AlertDialog alertDialog, View view) {
    // Logs a click event, opens the promoted listing with ACTION_VIEW, then shows the banner again
    // and dismisses the promo dialog.
    Bundle out_bundle = new Bundle();
    out_bundle.putString("app_name", "Document scanner");
    analytics.logEvent("app_house_ad_click_scanView", out_bundle);
    Intent in = new Intent(Intent.ACTION_VIEW);
    in.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.camerascanner.camscannerpro.docscanner.ai.pdfcreator"));
    requireActivity().startActivity(in);
    HomeActivity.adView.setVisibility(View.VISIBLE);
    alertDialog.dismiss();
}
    /**
     * Saves every change to codeField, typed or set in code; typing 1, 3 and 0 writes "1", "13"
     * and "130" in turn.
     */
    public final TextWatcher codeWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            defaultCode = codeField.getText().toString().trim();
            SharedPreferences.Editor editor = defaultPrefs.edit();
            editor.putString("default_code", defaultCode);
            editor.apply();
        }
    };

    /**
     * Shows the voucher and an editable code. The dial button rebuilds "*code*" from the field and
     * always calls loadVoucher with both false and SIM 0, so it goes through call2. Share sends
     * the voucher, and dismiss returns to the camera top-up screen.
     */
    public void showSigleSim(String voucher, String defCode) {
        singlePopup.setVisibility(View.VISIBLE);
        voucherField.setText(voucher);
        // Every asterisk is removed, e.g. "*130*" becomes "130", and this setText also runs
        // codeWatcher, so defaultCode becomes this value.
        defCode=defCode.replaceAll("\\*","");
        codeField.setText(defCode);
        int textLength = codeField.getText().length();
        // Putting the cursor at the end lets the user append to the prefilled code.
        codeField.setSelection(textLength);
        singleDailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singlePopup.setVisibility(View.INVISIBLE);
                String rawCode = codeField.getText().toString().trim();
                String dial="*"+rawCode+"*";
                loadVoucher(voucher, dial,false,0);

            }
        });
        singleShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVoucher(voucher);
                singlePopup.setVisibility(View.INVISIBLE);
            }
        });

        singlePopupDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singlePopup.setVisibility(View.INVISIBLE);
                try {
                    ((HomeActivity) getActivity()).showCamTopup();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a low-storage warning with a dismiss-only button and then asks HomeActivity for the
     * home screen right after the dialog is shown; failures of that call are printed.
     */
    public void open() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getContext(), R.style.MyAlertDialogStyle);
        alertDialogBuilder.setMessage(R.string.insurfficent_storage);
        alertDialogBuilder.setTitle(R.string.low_device_storage);
        alertDialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        try {
            ((HomeActivity) requireActivity()).showHome();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
