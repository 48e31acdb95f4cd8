/*
 * Exercises the scan screens reached from HomeActivity. Recharge and save open a camera fragment,
 * and a voucher arrives either as an EventBus ResultEvent or as a TextBlock detection. The voucher
 * is then dialled as a tel URI of code plus digits plus an encoded #, saved to the wallet, or
 * shown in a popup. The country picks the fragment: these tests see OcrCaptureFragment for us and
 * OcrCaptureFragmentFull for ke. The SIM operators matched at launch supply the code; default_code
 * or a popup edit is used when none apply. A shadow reports the text recognizer as operational,
 * and each test's activity is torn down after it.
 */
package com.torrero.airtimeloader;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.vision.zzac;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.gson.Gson;
import com.torrero.airtimeloader.models.Operator;
import com.torrero.airtimeloader.models.Ussd;
import com.torrero.airtimeloader.models.Voucher;
import com.torrero.airtimeloader.service.ResultEvent;
import com.torrero.airtimeloader.ui.HomeActivity;
import com.torrero.airtimeloader.ui.HomeFragment;
import com.torrero.airtimeloader.ui.OcrCaptureFragment;
import com.torrero.airtimeloader.ui.OcrCaptureFragmentFull;
import com.torrero.airtimeloader.ui.SettingsFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Operational shadow applies to every test in this class.
 */
@Config(shadows = ScanTest.Operational.class)
public class ScanTest extends AppTest {
    /**
     * V is a voucher as printed, four groups of four digits; DIGITS is what the app keeps of it,
     * spaces removed.
     */
    private static final String V = "1234 5678 9012 3456", DIGITS = "1234567890123456";

    /** Stands in for a device whose Play services OCR module is installed. */
    @Implements(TextRecognizer.class)
    public static class Operational {
        @Implementation
        public boolean isOperational() {
            return true;
        }
    }

    @After
    public void close() {
        // Skipped when no activity was launched; pause, stop and destroy run in lifecycle order.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Grants camera, call and phone-state access, sets the country, then places SIMs given as
     * slot, MCC, MNC triples before launching.
     */
    private HomeActivity start(String iso, Object... sims) {
        grant(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        country(iso);
        sims(sims);
        return launch();
    }

    /**
     * Clicks a view on the current screen and returns whatever screen shows after the click.
     */
    private Fragment tap(int id) {
        click(screen().requireView(), id);
        return screen();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        // idle runs the main-looper work the click posted, so the next screen is in place before
        // it is read.
        idle();
    }

    private void scan(String line) {
        // Posts a scanned line the way a scan result reaches the scan fragment.
        EventBus.getDefault().post(new ResultEvent(line));
        idle();
    }

    private void detect(OcrCaptureFragmentFull f, String... lines) throws Exception {
        // One TextBlock of these lines, built as the library does (its constructor is package-private).
        SparseArray<zzac> parts = new SparseArray<>();
        for (int i = 0; i < lines.length; i++) {
            // Each line becomes one part keyed by its index; only its text is filled in.
            parts.put(i, new zzac(null, null, null, null, lines[i], 0, null, 0, false, 0, 0));
        }
        Constructor<TextBlock> c = TextBlock.class.getDeclaredConstructor(SparseArray.class);
        c.setAccessible(true);
        SparseArray<TextBlock> blocks = new SparseArray<>();
        blocks.put(0, c.newInstance(parts));
        // Handed to the fragment's receiver as the camera detector would hand it.
        f.receiveDetections(new Detector.Detections<>(blocks, null, true));
        idle();
    }

    private Intent call() {
        // Exactly one call must have been started.
        List<Intent> calls = started(Intent.ACTION_CALL);
        assertEquals(1, calls.size());
        return calls.get(0);
    }

    @Test
    public void scannedVoucherDialsTheSimAirtimeCode() {
        start("us", 0, "639", "2");
        Fragment scan = tap(R.id.recharge);
        assertEquals("scan", scan.getTag());
        // Surrounding spaces are dropped; slot 0's 63902 operator gives code *141*, and # appears
        // as %23 in the dial string.
        scan(" " + V + " ");
        assertEquals("tel:*141*" + DIGITS + "%23", call().getDataString());
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void myCodeWithCameraDialsItsOwnCodeInPlaceOfTheSims() {
        start("us", 0, "639", "2");
        Ussd topUp = new Ussd();
        topUp.setName("Top up Airtel");
        topUp.setCode("*130*");
        topUp.setWithCam("true");
        // A stored USSD with withCam set to true makes tapping it open the scanner tagged
        // load_code.
        HomeActivity.appDao.insertUssd(topUp);
        RecyclerView codes = tap(R.id.ussd).requireView().findViewById(R.id.recycler_ussd);
        idle();
        codes.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("load_code", ((OcrCaptureFragment) screen()).tag);
        scan(V);
        // The code *130* from that entry replaces the SIM's *141*.
        assertEquals("tel:*130*" + DIGITS + "%23", call().getDataString());
    }

    @Test
    public void withoutOperatorThePopupSharesOrDialsTheEditedDefaultCode() {
        // No SIM means no operator, so the voucher goes to a popup prefilled with default_code
        // 130.
        start("us");
        OcrCaptureFragment scan = (OcrCaptureFragment) tap(R.id.recharge);
        scan(V);
        View v = scan.requireView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.single_popup).getVisibility());
        EditText code = v.findViewById(R.id.singlesim_code);
        assertEquals("130", code.getText().toString());
        click(v, R.id.single_scan_share);
        List<Intent> shares = started(Intent.ACTION_SEND);
        // The shared text starts with the voucher's digits.
        assertTrue(shares.get(0).getStringExtra(Intent.EXTRA_TEXT).startsWith("Code : " + DIGITS));
        // Scanning again reopens the popup; editing its code field writes the value straight back
        // to default_code.
        scan(V);
        code.setText("131");
        assertEquals("131", PreferenceManager.getDefaultSharedPreferences(app).getString("default_code", null));
        click(v, R.id.single_scan_dail);
        assertEquals("tel:*131*" + DIGITS + "%23", call().getDataString());
    }

    @Test
    public void twoSimsOfferAChoiceAndDialTheChosenSlot() throws Exception {
        start("ke", 0, "639", "2", 1, "639", "3");
        OcrCaptureFragmentFull scan = (OcrCaptureFragmentFull) tap(R.id.recharge);
        assertEquals("scanfull", scan.getTag());
        detect(scan, V);
        View v = scan.requireView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.double_line_popup).getVisibility());
        // Clicking the second SIM's icon dials with that operator's code, *130* for 63903, and
        // puts slot 1 in the slot extra.
        click(v, R.id.sim2_img);
        Intent call = call();
        assertEquals("tel:*130*" + DIGITS + "%23", call.getDataString());
        assertEquals(1, call.getIntExtra("com.android.phone.extra.slot", -1));
    }

    @Test
    public void flashTileTogglesAndPromoTryOpensTheStore() {
        start("us");
        OcrCaptureFragment scan = (OcrCaptureFragment) tap(R.id.recharge);
        click(scan.requireView(), R.id.scan_light);
        // flashOn flips on each tap of the light tile.
        assertTrue(scan.flashOn);
        click(scan.requireView(), R.id.scan_light);
        assertFalse(scan.flashOn);
        click(scan.requireView(), R.id.pdf_scanner);
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        // The try button lies in the dialog's window, not in the fragment's view.
        click(promo.getWindow().getDecorView(), R.id.btn_try);
        assertEquals("play.google.com", started(Intent.ACTION_VIEW).get(0).getData().getHost());
        assertFalse(promo.isShowing());
    }

    @Test
    public void scannedVoucherIsSavedWithItsTimeThenHome() {
        start("us", 0, "639", "2");
        tap(R.id.save);
        scan(V);
        List<Voucher> saved = HomeActivity.appDao.getAllVouchers();
        assertEquals(1, saved.size());
        assertEquals(DIGITS, saved.get(0).getCode());
        // The status holds the save time: a two-digit day, three-letter month, four-digit year,
        // then hours and minutes.
        assertTrue(saved.get(0).getStatus().matches("\\d{2}-\\w{3}-\\d{4} \\d{2}:\\d{2}"));
        assertTrue(screen() instanceof HomeFragment);
        // Saving dials nothing.
        assertTrue(started(Intent.ACTION_CALL).isEmpty());
    }

    @Test
    public void onlyTheFirstVoucherShapedLineIsTaken() throws Exception {
        start("ke");
        OcrCaptureFragmentFull scan = (OcrCaptureFragmentFull) tap(R.id.save);
        // Lines are tried in order: three groups of three, five groups of four and one with a
        // letter are rejected, so V is the first match and the later valid line is ignored.
        detect(scan, "123 456 789", "1234 5678 9012 3456 7890", "12a4 5678 9012 3456", V, "9876 5432 1098 7654");
        List<Voucher> saved = HomeActivity.appDao.getAllVouchers();
        assertEquals(1, saved.size());
        assertEquals(DIGITS, saved.get(0).getCode());
    }

    @Test
    public void onlySetCodeIsDialledAndNoCodesOpenSettings() throws Exception {
        start("ke", 0, "639", "2", 1, "639", "3");
        // A blank sim1 code counts as unset, so the call goes to slot 1.
        air("sim1_present", " ");
        detect((OcrCaptureFragmentFull) tap(R.id.recharge), V);
        Intent call = call();
        assertEquals("tel:*130*" + DIGITS + "%23", call.getDataString());
        assertEquals(1, call.getIntExtra("com.android.phone.extra.slot", -1));
        // With both codes unset no call is made; a toast asks for codes and the settings screen
        // opens.
        air("sim2_present", "");
        detect((OcrCaptureFragmentFull) tap(R.id.recharge), V);
        assertTrue(started(Intent.ACTION_CALL).isEmpty());
        assertEquals(app.getString(R.string.set_codes_message), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof SettingsFragment);
    }

    @Test
    public void aCodeTypedInThePopupOverAnEmptyDefaultIsDialled() throws Exception {
        start("us");
        // An empty default_code must not block the popup; the code typed there is dialled instead.
        emptyDefaultCode();
        OcrCaptureFragment scan = (OcrCaptureFragment) tap(R.id.recharge);
        scan(V);
        ((EditText) scan.requireView().findViewById(R.id.singlesim_code)).setText("131");
        click(scan.requireView(), R.id.single_scan_dail);
        assertEquals("tel:*131*" + DIGITS + "%23", call().getDataString());

        // Switching to ke repeats the same case with the full-screen scanner.
        country("ke");
        emptyDefaultCode();
        OcrCaptureFragmentFull full = (OcrCaptureFragmentFull) tap(R.id.recharge);
        detect(full, V);
        ((EditText) full.requireView().findViewById(R.id.singlesim_code)).setText("132");
        click(full.requireView(), R.id.single_scan_dail);
        assertEquals("tel:*132*" + DIGITS + "%23", call().getDataString());
    }

    private void emptyDefaultCode() {
        // commit writes synchronously, so the next scan reads the empty value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("default_code", "").commit();
    }

    @Test
    public void cameraGrantedOnTheScanScreensRequestStartsIt() {
        grant(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        country("ke");
        launch();
        // The launch asks for the camera; denying it leaves the full scanner without a camera
        // source until its own request is granted.
        answer(started(PackageManager.ACTION_REQUEST_PERMISSIONS).get(0), PackageManager.PERMISSION_DENIED);
        OcrCaptureFragmentFull scan = (OcrCaptureFragmentFull) tap(R.id.recharge);
        assertNull(scan.mCameraSource);
        answer(started(PackageManager.ACTION_REQUEST_PERMISSIONS).get(0), PackageManager.PERMISSION_GRANTED);
        assertNotNull(scan.mCameraSource);

        // Camera access is denied again, so the us scanner also asks for it; its flash tile gets a
        // listener only once access is granted.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        country("us");
        controller.get().onBackPressed();
        View light = tap(R.id.recharge).requireView().findViewById(R.id.scan_light);
        assertFalse(light.hasOnClickListeners());
        answer(started(PackageManager.ACTION_REQUEST_PERMISSIONS).get(0), PackageManager.PERMISSION_GRANTED);
        assertTrue(light.hasOnClickListeners());
    }

    @Test
    public void saveScreenShowsThePopupInsteadOfDialling() {
        start("us", 0, "639", "2");
        OcrCaptureFragment scan = (OcrCaptureFragment) tap(R.id.save);
        // Calling simManager directly on the save screen shows the popup even with a matched SIM,
        // and dials nothing.
        scan.simManager(DIGITS);
        idle();
        assertEquals(View.VISIBLE, scan.requireView().findViewById(R.id.single_popup).getVisibility());
        assertTrue(started(Intent.ACTION_CALL).isEmpty());
    }

    @Test
    public void savedVoucherFromTheWalletDialsWithoutTheCamera() {
        HomeActivity home = start("us", 0, "639", "2");
        // A wallet voucher goes straight to dialling with slot 0's *141*, then back to home.
        home.showCamTopupSaved(DIGITS);
        idle();
        assertEquals("tel:*141*" + DIGITS + "%23", call().getDataString());
        assertTrue(screen() instanceof HomeFragment);
    }

    /**
     * Rewrites the air code of the operator cached under sim; commit makes it visible to the next
     * scan at once.
     */
    private void air(String sim, String code) {
        Operator op = new Gson().fromJson(HomeActivity.ussd_settings.getString(sim, null), Operator.class);
        op.setAir(code);
        HomeActivity.ussd_settings.edit().putString(sim, new Gson().toJson(op)).commit();
    }
}
