/*
 * Checks the Balance tile end to end. Each test grants permissions, sets SIMs on the shadows,
 * launches HomeActivity, taps R.id.balance and then reads the ACTION_CALL intents the app started.
 * Balance codes are stored per operator in HomeActivity.appDao under MCC+MNC keys such as 63902,
 * and setBal edits them between launches. When no usable code exists, the app must toast
 * set_codes_message and switch to SettingsFragment instead of dialling.
 */
package com.torrero.airtimeloader;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.torrero.airtimeloader.models.Operator;
import com.torrero.airtimeloader.ui.HomeActivity;
import com.torrero.airtimeloader.ui.SettingsFragment;
import com.torrero.airtimeloader.util.Dail;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class BalanceTest extends AppTest {

    @Test
    public void balanceTileDialsTheSimsBalanceCode() {
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        sims(0, "639", "2");
        launch();
        // SIM 639/2 matches row 63902, whose code *144# must be dialled with # sent as %23, on
        // slot 0.
        assertDialled(checkBalance(), "tel:*144%23", 0);
    }

    @Test
    public void aSimInSlot2AloneDialsOnSlot2OrAsksForItsCode() {
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        sims(1, "639", "3");
        launch();
        assertDialled(checkBalance(), "tel:*131%23", 1);
        // Clearing the slot-2 operator's code and launching again turns the same tap into the
        // ask-for-codes path.
        setBal("63903", "");
        launch();
        assertAskedForCodes(checkBalance());
    }

    @Test
    public void aBalanceCodeEditedInSettingsIsDialledAtOnce() {
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        sims(0, "639", "2");
        launch();
        click(R.id.settings);
        ((EditText) controller.get().findViewById(R.id.sim1_set_bal)).setText("*133#");
        // The edited code must take effect as soon as settings is left, with no relaunch.
        back();
        assertDialled(checkBalance(), "tel:*133%23", 0);
    }

    @Test
    public void aRowHalfTypedInSettingsDoesNotStopTheBalanceCheck() {
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        sims(0, "639", "2");
        launch();
        click(R.id.settings);
        ((EditText) controller.get().findViewById(R.id.sim2_set_air)).setText("*201*");
        back();
        click(R.id.settings);
        back();
        assertDialled(checkBalance(), "tel:*144%23", 0);
    }

    @Test
    public void twoSimsAskWhichOneUnlessOnlyOneHasACode() {
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        sims(0, "639", "2", 1, "639", "3");
        launch();
        // With codes on both SIMs, the tap dials nothing and shows a chooser dialog instead.
        assertTrue(checkBalance().isEmpty());
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.sim_2).performClick();
        idle();
        // Picking sim_2 dials on the zero-based slot 1 with operator 63903's code.
        assertDialled(started(Intent.ACTION_CALL), "tel:*131%23", 1);
        assertFalse(chooser.isShowing());

        // A blank code counts as unset.
        setBal("63902", " ");
        // With 63902 blank, only SIM 2 has a code, so the tap dials it directly without the
        // chooser.
        launch();
        assertDialled(checkBalance(), "tel:*131%23", 1);
        setBal("63902", "*144#");
        setBal("63903", "");
        launch();
        assertDialled(checkBalance(), "tel:*144%23", 0);
        // The same dialog is still the latest, which shows neither single-code launch opened a new
        // chooser.
        assertSame(chooser, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noSimOrAnEmptyCodeAsksForCodesInSettings() {
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        // With no SIM there is no operator and so no code to dial.
        launch();
        assertAskedForCodes(checkBalance());
        sims(0, "639", "2");
        setBal("63902", "");
        launch();
        assertAskedForCodes(checkBalance());
    }

    @Test
    public void dailSendsHashAsPercent23AndNeedsCallPhone() {
        HomeActivity ctx = launch();
        Dail.call(ctx, "*100#", "", false);
        Dail.callBal(ctx, "*144#", 1);
        // Neither Dail.call nor callBal starts anything before CALL_PHONE is granted.
        assertTrue(started(Intent.ACTION_CALL).isEmpty());
        grant(Manifest.permission.CALL_PHONE);
        Dail.call(ctx, "*100#", "", false);
        Dail.call(ctx, "*141*", "1234", true);
        Dail.callBal(ctx, "*144#", 1);
        List<Intent> calls = started(Intent.ACTION_CALL);
        // started returns the oldest intent first, so the indices follow the call order: *100#
        // alone, then *141* + 1234 + # in the USSD form.
        assertEquals("tel:*100%23", calls.get(0).getDataString());
        assertEquals("tel:*141*1234%23", calls.get(1).getDataString());
        // subList lets assertDialled's single-intent check apply to the third call, on slot 1.
        assertDialled(calls.subList(2, 3), "tel:*144%23", 1);
    }

    private void back() {
        controller.get().onBackPressed();
        idle();
    }

    /**
     * started consumes the recorded intents, so each check sees only the calls made since the
     * previous one.
     */
    private List<Intent> checkBalance() {
        click(R.id.balance);
        return started(Intent.ACTION_CALL);
    }

    private void assertAskedForCodes(List<Intent> calls) {
        assertTrue(calls.isEmpty());
        assertEquals(app.getString(R.string.set_codes_message), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof SettingsFragment);
        // Resetting the toast keeps a later check from matching this one.
        ShadowToast.reset();
    }

    private static void assertDialled(List<Intent> calls, String uri, int slot) {
        assertEquals(1, calls.size());
        assertEquals(uri, calls.get(0).getDataString());
        // A default of -1 makes a missing slot extra fail against both slot 0 and slot 1.
        assertEquals(slot, calls.get(0).getIntExtra("com.android.phone.extra.slot", -1));
    }

    private static void setBal(String mccmnc, String bal) {
        // HomeActivity.appDao is static, so rows can be edited here without an activity at hand.
        Operator operator = HomeActivity.appDao.getOperatorBymccmnc(mccmnc);
        operator.setBal(bal);
        HomeActivity.appDao.updateOparetor(operator);
    }
}
