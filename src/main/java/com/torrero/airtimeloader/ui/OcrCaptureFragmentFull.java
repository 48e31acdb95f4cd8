/*
 * Runs text recognition on the back camera's preview and picks out the first recognized line
 * shaped like a voucher number. Depending on the "TAG" argument, it saves that number or offers to
 * dial or share it through USSD codes kept in settings. onViewCreated binds the views, loads the
 * two SIM operator settings, and builds the camera or asks for permission; onResume then starts
 * the preview. receiveDetections passes the number to showNum, which moves to the UI thread, stops
 * the camera and goes to saveVoucher or simManager. simManager picks a two-SIM popup, a direct
 * dial through loadVoucher, or the editable single-SIM popup. State shared across these steps is
 * tag, defaultCode (also stored as "default_code"), the operators, mCameraSource and the static
 * textRecognizer.
 */
package com.torrero.airtimeloader.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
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
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.torrero.airtimeloader.R;
import com.torrero.airtimeloader.camera.CameraSource;
import com.torrero.airtimeloader.camera.CameraSourcePreview;
import com.torrero.airtimeloader.models.Operator;
import com.torrero.airtimeloader.models.Voucher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * The fragment is itself the recognizer's processor, so frame results arrive in receiveDetections.
 */
public final class OcrCaptureFragmentFull extends Fragment implements Detector.Processor<TextBlock> {

    // Intent request code to handle updating play services if needed.
    private static final int RC_HANDLE_GMS = 9001;

    // Permission request codes need to be < 256
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    // Constants used to pass extra data in the intent
    public static final String AutoFocus = "AutoFocus";
    public static final String UseFlash = "UseFlash";
    public static final String TextBlockObject = "String";

    public CameraSource mCameraSource;
    public CameraSourcePreview mPreview;
    public LinearLayout scanLight;
    public ImageView scanShare, sim1Image, sim2Image;
    public LinearLayout doubleLinePopup;
    public LinearLayout singlePopup;
    public EditText singleSimCode, singleSimVoucher;
    public TextView doubleLineVoucher, net1Label, net2Label;
    public Button doublePopupDismiss;
    public ImageView singleScanDial, singleScanShare;
    public Button singlePopupDismiss;
    public Context mcontext;
    public FrameLayout root;
    public boolean flashOn = false;
    public SharedPreferences defaultPrefs;
    /**
     * Bare code without asterisks; callers wrap it, so "130" is dialled as "*130*".
     */
    public String defaultCode;
    /**
     * Static, so each startCamera replaces the one shared recognizer, and receiveDetections
     * releases whichever is current.
     */
    public static TextRecognizer textRecognizer;
    /**
     * Parsed from JSON settings in loadOperator; a null value means no operator is stored for that
     * SIM.
     */
    public Operator sim1Operator = null, sim2Operator = null;
    public String tag;
    public SharedPreferences prefs;
    public String prefsName;
    public FirebaseAnalytics firebaseAnalytics;

    public OcrCaptureFragmentFull() {
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState) {
        // Arguments must be present. tag picks the flow: "save" stores the voucher, "load" or
        // "load_code" dials it, and any other value only shows the single-SIM popup.
        tag = getArguments().getString("TAG");
        getArguments().getString("CODE");
        return layoutInflater.inflate(R.layout.ocr_capture, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The preview is released only here; onPause merely stops it so that onResume can start it
        // again.
        if (mPreview != null) mPreview.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPreview != null) mPreview.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request made in requestCameraPermission is handled.
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            return;
        }

        Toast.makeText(requireActivity(), "Camera Permission code", Toast.LENGTH_SHORT).show();
        // Focus and flash come from the host activity's intent extras and default to false,
        // whereas the already-granted path in onViewCreated always asks for autofocus.
        boolean autoFocus = requireActivity().getIntent().getBooleanExtra(AutoFocus, false);
        boolean useFlash = requireActivity().getIntent().getBooleanExtra(UseFlash, false);
        // An empty grantResults array means the request was interrupted, which is treated the same
        // as a denial.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // This only builds the camera source; the preview starts in startCameraPreview, which
            // is reached from onResume.
            startCamera(autoFocus, useFlash);
            return;
        }
        Toast.makeText(requireActivity(), "Camera Permission Denied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Restarts the camera.
     */
    @Override
    public void onResume() {
        super.onResume();
        // If permission is still pending, mCameraSource is null and nothing starts here.
        startCameraPreview();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        scanLight = view.findViewById(R.id.scan_light);
        LinearLayout scanPdfLight = view.findViewById(R.id.pdf_scanner);
        mPreview = view.findViewById(R.id.preview);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(requireActivity().getBaseContext());
        // "130" is used until the user edits the code field, because codeWatcher overwrites this
        // setting.
        defaultCode = defaultPrefs.getString("default_code", "130");
        singleSimCode = view.findViewById(R.id.singlesim_code);
        singleSimVoucher = view.findViewById(R.id.singlesim_voucher);
        singleScanDial = view.findViewById(R.id.single_scan_dail);
        singleScanShare = view.findViewById(R.id.single_scan_share);
        singlePopup = view.findViewById(R.id.single_popup);
        singlePopupDismiss = view.findViewById(R.id.single_popup_dismiss);
        // Attached before any setText, so every later change to the field, typed or set in code,
        // is persisted.
        singleSimCode.addTextChangedListener(codeWatcher);
        singleSimCode.requestFocus();
        doubleLineVoucher = view.findViewById(R.id.doubleline_voucher);
        net1Label = view.findViewById(R.id.net1);
        net2Label = view.findViewById(R.id.net2);
        sim1Image = view.findViewById(R.id.sim1_img);
        sim2Image = view.findViewById(R.id.sim2_img);
        scanShare = view.findViewById(R.id.scan_share);
        doubleLinePopup = view.findViewById(R.id.double_line_popup);
        doublePopupDismiss = view.findViewById(R.id.double_popup_dismiss);
        mcontext = getContext();
        root = view.findViewById(R.id.topLayout);
        // The keys "sim1_present" and "sim2_present" are read from HomeActivity.ussd_settings,
        // which must already be set up by the host.
        sim1Operator = loadOperator("sim1_present");
        sim2Operator = loadOperator("sim2_present");
        // If permission is missing, mCameraSource stays null until onRequestPermissionsResult
        // calls startCamera.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera(true, false);
        } else {
            requestCameraPermission();
        }
        prefs = requireActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        // This tap shows the promo dialog instead of a scanner.
        scanPdfLight.setOnClickListener(v -> showPromoPopup());
    }

    /**
     * Logs a click event, opens a store listing through ACTION_VIEW, shows the banner again and
     * closes the dialog. Any exception, such as a missing activity, is only printed.
     */
    private void openAdStore(Bundle bundle, AlertDialog dialog, View view) {
        try {
            Bundle bd = new Bundle();
            bd.putString("app_name","Document scanner");
            firebaseAnalytics.logEvent("app_house_ad_click_scanView", bd);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoapp"));
            getActivity().startActivity(i);
            // Restores the banner that showPromoPopup hid.
            HomeActivity.adView.setVisibility(View.VISIBLE);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a low-storage alert, then sends the host back to its home screen. The cast fails if
     * the host is not HomeActivity, and that failure is only printed.
     */
    public void open() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext(), R.style.MyAlertDialogStyle);
        builder.setMessage(R.string.insurfficent_storage).setTitle(R.string.low_device_storage);
        builder.setNegativeButton("Ok", (dialog, id) -> dialog.dismiss());
        builder.create().show();
        try {
            ((HomeActivity) requireActivity()).showHome();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the text recognizer and the camera source, and sets up the flash toggle.
     */
    @SuppressLint("InlinedApi")
    public final void startCamera(boolean autoFocus, boolean useFlash) {
        // The application context is used so the recognizer is not tied to the activity instance.
        Context context = requireActivity().getApplicationContext();
        textRecognizer = new TextRecognizer.Builder(context).build();
        // Results may arrive off the UI thread; showNum moves its work onto the UI thread before
        // touching views.
        textRecognizer.setProcessor(this);
        // Back camera at a requested 8 frames per second. Torch mode is used only when useFlash is
        // true, and continuous-picture focus only when autoFocus is true.
        mCameraSource = new CameraSource.Builder(getContext(), textRecognizer)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                .setRequestedFps(8.0f)
                .setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null)
                .setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
                .build();
        scanLight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // flashOn starts false whatever useFlash was, so the first tap always requests
                    // torch mode and the next tap requests off.
                    flashOn = !flashOn;
                    if (flashOn) mCameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    else mCameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the camera permission if it has not been granted.
     */
    public final void requestCameraPermission() {
        Log.w("OcrCaptureActivity", "Camera permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        // Returns when the permission is already granted; only a denied state leads to the
        // request.
        if (ContextCompat.checkSelfPermission(requireActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED) {
            return;
        }

        // Asked through the fragment, so the result comes back to onRequestPermissionsResult here.
        requestPermissions(permissions, RC_HANDLE_CAMERA_PERM);
    }

    /**
     * Hides the shared banner, logs an impression, and shows the promo dialog. Cancel brings the
     * banner back, and Try goes through openAdStore.
     */
    public final void showPromoPopup() {
        HomeActivity.adView.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString("app_in_house_impression_scanView", "ad_source");
        firebaseAnalytics.logEvent("app_house_ad_impression_scanView", bundle);
        LayoutInflater layoutInflater;
        AlertDialog.Builder builder;
        layoutInflater = LayoutInflater.from(getContext());
        // The content view is passed only so the inflated layout gets parent layout parameters;
        // attach is false, so the dialog owns the view.
        ViewGroup viewGroup = requireActivity().findViewById(android.R.id.content);
        final View promo_popup = layoutInflater.inflate(R.layout.promo_popup, viewGroup, false);
        ImageView cancel_button = promo_popup.findViewById(R.id.cancel_button);
        Button btnTry = promo_popup.findViewById(R.id.btn_try);
        builder = new AlertDialog.Builder(requireContext(), R.style.addCodeDialogTheme);
        builder.setView(promo_popup);
        final AlertDialog dialog = builder.create();
        cancel_button.setOnClickListener(v -> {
            dialog.dismiss();
            HomeActivity.adView.setVisibility(View.VISIBLE);
        });
        btnTry.setOnClickListener(view -> {
            openAdStore(bundle,dialog,view);
        });
        dialog.show();
    }

    /**
     * Callback for when text recognition is performed.
     */
    @Override
    public void receiveDetections(Detector.Detections<TextBlock> detections) {
        // The first text line that looks like a voucher number is passed to showNum, with its
        // spaces removed, and the recognizer is released.
        SparseArray<TextBlock> items = detections.getDetectedItems();
        // Blocks are scanned in SparseArray index order, and the first qualifying line across all
        // blocks wins.
        for (int i = 0; i < items.size(); ++i) {
            TextBlock item = items.valueAt(i);
            if (item != null) {
                for (Text line : item.getComponents()) {
                    // Two or more groups of at least two digits, separated by single spaces. "1234
                    // 5678 9012" matches, but an unspaced "123456789012" does not, because at
                    // least one space is required.
                    Pattern pat = Pattern.compile("^(\\d{2,} )+\\d{2,}$");
                    // The ^ and $ anchors make find() require the whole trimmed line to match.
                    if (pat.matcher(line.getValue().trim()).find()) {
                        // Counts digits once spaces are removed: "1234 5678 9012" gives 12 digits,
                        // which lies inside the accepted range of 10 to 19; "12345 6789" gives 9
                        // and is rejected.
                        if (line.getValue().trim().replaceAll("\\s+", "").length() > 9
                                && line.getValue().trim().replaceAll("\\s+", "").length() < 20) {
                            showNum(line.getValue().trim().replaceAll("\\s+", ""));
                            // After the first accepted number the recognizer is released, and the
                            // return skips all remaining blocks and lines.
                            textRecognizer.release();
                            return;
                        }
                    }

                }

            }
        }
    }

    /**
     * Starts or restarts the camera source, if it exists.  If the camera source doesn't exist yet
     * (e.g., because onResume was called before the camera source was created), this will be called
     * again when the camera source is created.
     */
    @SuppressLint("MissingPermission")
    public final void startCameraPreview() throws SecurityException {
        // A missing or outdated Play services install shows the error dialog, but the method still
        // goes on to try the preview.
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int code = apiAvailability.isGooglePlayServicesAvailable(requireActivity().getApplicationContext());
        if (code != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(requireActivity(), code, RC_HANDLE_GMS).show();
        }
        // mCameraSource is null before startCamera runs or after a failed start below. In that
        // case nothing starts until startCamera builds a new source.
        if (mCameraSource != null) {
            try {
                mPreview.start(mCameraSource);
            } catch (IOException e) {
                Log.e("OcrCaptureActivity", "Unable to start camera source.", e);
                // On failure the source is dropped, so later onResume calls do not retry it.
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    /**
     * Shares "Code : <number> <link>" as plain text. The link carries the number and URL-encoded
     * title and description; for example, "Received voucher" encodes to "Received+voucher".
     */
    public void shareVoucher(String number) {
        String ttl = "";
        String dsc = "";
        try {
            ttl = URLEncoder.encode("Received voucher", "utf-8");
            dsc = URLEncoder.encode("Click here to Recharge", "utf-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the title and description stay empty and the link is still sent.
            e.printStackTrace();
        }
        String txt = "https://links.example/?link=https://share.example/?v_code=" + number
                + "&apn=com.example.voucherapp" + "&st=" + ttl + "&sd=" + dsc;
        Intent sendVoucher = new Intent();
        String textShareCode = "Code : " + number + " " + txt;
        sendVoucher.setAction(Intent.ACTION_SEND);
        sendVoucher.putExtra(Intent.EXTRA_TEXT, textShareCode);
        sendVoucher.setType("text/plain");
        try {
            // Sent without a chooser; if no app handles ACTION_SEND, the exception is only
            // printed.
            getContext().startActivity(sendVoucher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Stores the edited code as the default code
    public final TextWatcher codeWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // This runs on every change, including programmatic setText, so the last shown or
            // typed code becomes default_code, here and in the stored setting.
            defaultCode = singleSimCode.getText().toString().trim();
            SharedPreferences.Editor editor = defaultPrefs.edit();
            editor.putString("default_code", defaultCode);
            editor.apply();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Stores the number with the capture time in the status field, then returns the host to home
     * even if the insert failed.
     */
    public void saveVoucher(String number) {
        Calendar calendar = Calendar.getInstance();
        // "hh" is a 12-hour clock with no AM/PM marker, so 13:05 and 01:05 both format as "01:05".
        SimpleDateFormat s = new SimpleDateFormat("dd-MMM-yyyy hh:mm");
        String date = s.format(calendar.getTime());
        Voucher voucher = new Voucher();
        voucher.setCode(number);
        voucher.setStatus(date);
        try {
            // The insert runs on the calling thread, which is the UI thread when reached through
            // showNum. The toast and the full-screen ad follow only if the insert does not throw.
            HomeActivity.appDao.insertVoucher(voucher);
            Toast.makeText(requireActivity(), R.string.save_voucher, Toast.LENGTH_SHORT).show();
            ((HomeActivity) requireActivity()).showFullAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((HomeActivity) getActivity()).showHome();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The comparison ignores case, so "SAVE" also saves; every other tag goes to simManager.
     */
    public void showNum(String num) {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The camera stops before any popup or dial, so no more frames are captured while
                // the user decides.
                mCameraSource.stop();
                if (tag.equalsIgnoreCase("save")) {
                    saveVoucher(num);
                } else {
                    simManager(num);
                }

            }
        });
    }

    /**
     * Fills the single-SIM popup with the voucher number and an editable code.
     */
    public void showSigleSim(String num, String codeStr) {
        singlePopup.setVisibility(View.VISIBLE);
        singleSimVoucher.setText(num);
        // Stars are stripped for editing ("*130*" becomes "130"). This setText fires codeWatcher,
        // which stores the shown code as default_code.
        singleSimCode.setText(codeStr.replaceAll("\\*", ""));
        // Places the cursor after the code so typing appends to it.
        int pos = singleSimCode.getText().length();
        singleSimCode.setSelection(pos);
        // Listeners are replaced on every call, so they always act on the latest number.
        singleScanDial.setOnClickListener(view -> dialNumber(num, view));
        singleScanShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVoucher(num);
                singlePopup.setVisibility(View.INVISIBLE);
            }
        });
        singlePopupDismiss.setOnClickListener(view -> onTopupClick(view));
    }

    private void dialNumber(String num, View v) {
        singlePopup.setVisibility(View.INVISIBLE);
        // Reads the field when the button is tapped, so edits apply: a typed "131" is dialled as
        // "*131*" on slot 0, without the two-SIM handling.
        loadVoucher(num, "*" + singleSimCode.getText().toString().trim() + "*", false, 0);
    }

    /**
     * Closes the popup and asks the host to switch to its camera top-up screen.
     */
    private void onTopupClick(View v) {
        singlePopup.setVisibility(View.INVISIBLE);
        try {
            ((HomeActivity) requireActivity()).showCamTopup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses how to dial from which operators exist and which have a non-empty air code. With
     * both operators, two codes open the two-SIM popup, one code dials on that SIM's slot (0 or
     * 1), and none sends the user to settings. With a single operator, its code is used or the
     * user goes to settings. With no operators, the single-SIM popup opens with defaultCode.
     */
    public void simManager(String number) {
        String air1 = "";
        String air2 = "";
        if (sim1Operator != null && sim2Operator != null) {
            air1 = sim1Operator.getAir().trim();
            air2 = sim2Operator.getAir().trim();
            // Codes are trimmed only in this two-operator branch; the single-operator branches
            // below pass getAir() as it is.
            if (!TextUtils.isEmpty(air1) && !TextUtils.isEmpty(air2)) {
                showDoubleSim(number, air1, air2, sim1Operator.getName(), sim2Operator.getName());
            } else if (!TextUtils.isEmpty(air1) && TextUtils.isEmpty(air2)) {
                loadVoucher(number, air1, false, 0);
            } else if (TextUtils.isEmpty(air1) && !TextUtils.isEmpty(air2)) {
                loadVoucher(number, air2, false, 1);
            } else {
                Toast.makeText(requireActivity(), R.string.set_codes_message, Toast.LENGTH_LONG).show();
                ((HomeActivity) requireActivity()).showSettings();
            }
        } else if (sim1Operator != null) {
            // TextUtils.isEmpty treats both null and "" as not set.
            if (!TextUtils.isEmpty(sim1Operator.getAir())) {
                loadVoucher(number, sim1Operator.getAir(), false, 0);
            } else {
                Toast.makeText(getContext(), R.string.set_codes_message, Toast.LENGTH_LONG).show();
                ((HomeActivity) requireActivity()).showSettings();
            }
        } else if (sim2Operator != null) {
            if (!TextUtils.isEmpty(sim2Operator.getAir())) {
                loadVoucher(number, sim2Operator.getAir(), false, 1);
            } else {
                Toast.makeText(getContext(), R.string.set_codes_message, Toast.LENGTH_LONG).show();
                ((HomeActivity) requireActivity()).showSettings();
            }
        } else {
            showSigleSim(number, "*" + defaultCode + "*");
            Toast.makeText(getContext(), R.string.set_codes_message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both SIM buttons close the popup and dial as two-SIM with their own code and slot. Share
     * sends the number, and dismiss goes to the camera top-up screen.
     */
    public void showDoubleSim(String number, String sim1Code, String sim2Code, String net1Str, String net2Str) {
        doubleLinePopup.setVisibility(View.VISIBLE);
        doubleLineVoucher.setText(number);
        net1Label.setText(net1Str);
        net2Label.setText(net2Str);
        sim1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleLinePopup.setVisibility(View.INVISIBLE);
                loadVoucher(number, sim1Code, true, 0);
            }
        });
        sim2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleLinePopup.setVisibility(View.INVISIBLE);
                loadVoucher(number, sim2Code, true, 1);
            }
        });
        scanShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVoucher(number);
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
     * Same popup as showDoubleSim, but dials with isDoubleSim false, so loadVoucher also returns
     * the host to home after dialing.
     */
    public void showDoubleSimBelow18(String number, String sim1Code, String sim2Code, String net1Str, String net2Str) {
        doubleLinePopup.setVisibility(View.VISIBLE);
        doubleLineVoucher.setText(number);
        net1Label.setText(net1Str);
        net2Label.setText(net2Str);
        sim1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleLinePopup.setVisibility(View.INVISIBLE);
                loadVoucher(number, sim1Code, false, 0);
            }
        });
        sim2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleLinePopup.setVisibility(View.INVISIBLE);
                loadVoucher(number, sim2Code, false, 1);
            }
        });
        scanShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVoucher(number);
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
     * Only the "load" and "load_code" tags dial; every other tag falls back to the editable popup.
     */
    public void loadVoucher(String number, String code, boolean isDoubleSim, int simSlot) {
        if (tag.equalsIgnoreCase("load_code") || tag.equalsIgnoreCase("load")) {
            // This tests defaultCode rather than whether code is empty. With defaultCode "", the
            // popup opens with "**", and that shows as an empty field.
            if (code == null || defaultCode.isEmpty()) {
                Log.i("siminfo", "code not set");
                showSigleSim(number, "*" + defaultCode + "*");
            } else {
                if (isDoubleSim) {
                    Log.i("siminfo", "dual sim dail enter");
                    try {
                        ((HomeActivity) requireActivity()).callDual(getContext(), code, number, simSlot, true);
                    } catch (Exception e) {
                        // Any failure here, including a host that is not HomeActivity, shows the
                        // permission toast.
                        Toast.makeText(mcontext, R.string.check_permissions, Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        Log.i("siminfo", "ready to dail");
                        ((HomeActivity) requireActivity()).callDual(getContext(), code, number, simSlot, true);
                        ((HomeActivity) requireActivity()).showHome();
                        Log.i("siminfo", "after dail dail");
                    } catch (Exception e) {
                        Toast.makeText(mcontext, R.string.check_permissions, Toast.LENGTH_LONG).show();

                    }
                }
            }
        } else {
            showSigleSim(number, "*" + defaultCode + "*");
        }
    }

    /**
     * Frees the resources associated with this tracker processor.
     */
    @Override
    public void release() {
    }

    /**
     * Asks the host for the camera top-up screen; a failure is printed and its message logged.
     */
    public void switchEngine() {
        try {
            ((HomeActivity) requireActivity()).showCamTopup();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("switch_engine", e.getMessage());
        }
    }

    /**
     * Passes mnc as the code to showSigleSim, which strips any asterisks from it.
     */
    public void getMnc(String mnc, String num) {
        showSigleSim(num, mnc);
    }

    /**
     * Gson returns null for a missing key's null JSON, which simManager reads as "no operator for
     * this SIM".
     */
    public final Operator loadOperator(String key) {
        final String json = HomeActivity.ussd_settings.getString(key, null);
        Gson gson = new Gson();
        return gson.fromJson(json, Operator.class);
    }
}
