/*
 * Drives the My codes and Wallet screens with taps on HomeActivity and checks both the views and
 * the rows in HomeActivity.appDao. Rows are seeded directly through the DAO or through the add
 * dialog, and cards are then found by adapter position. Dialogs are reached through ShadowDialog's
 * latest dialog, so each helper acts on whichever dialog opened last. Each action is followed by
 * idle() so clicks, dialog work and list refreshes finish before anything is asserted.
 */
package com.torrero.airtimeloader;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torrero.airtimeloader.models.Ussd;
import com.torrero.airtimeloader.models.Voucher;
import com.torrero.airtimeloader.ui.HomeActivity;
import com.torrero.airtimeloader.ui.WaitFragment;
import com.torrero.airtimeloader.ui.WalletFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class CodesWalletTest extends AppTest {

    private View card(int list, int pos) {
        idle();
        // idle first lets a pending refresh bind the row. findViewHolderForAdapterPosition returns
        // null for a position that is not laid out, so card throws a NullPointerException when the
        // list is shorter than pos + 1.
        return ((RecyclerView) controller.get().findViewById(list)).findViewHolderForAdapterPosition(pos).itemView;
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private AlertDialog dialog() {
        // Only the latest dialog is returned, so a call right after an action reaches what that
        // action opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private void ussd(String name, String code, boolean cam) {
        Ussd u = new Ussd();
        u.setName(name);
        u.setCode(code);
        // The camera flag is stored as the text "true" or "false", the same form the edit dialog
        // writes.
        u.setWithCam(String.valueOf(cam));
        HomeActivity.appDao.insertUssd(u);
    }

    private void submit(String name, String code) {
        ((EditText) dialog().findViewById(R.id.edit_codename)).setText(name);
        ((EditText) dialog().findViewById(R.id.edit_codenum)).setText(code);
        // bt_add is a view in the dialog's own layout rather than an AlertDialog button, so it is
        // clicked by id.
        dialog().findViewById(R.id.bt_add).performClick();
        idle();
    }

    @Test
    public void myCodesAddsACodeThroughTheDialog() {
        launch();
        click(R.id.ussd);
        click(R.id.fab);
        submit("Bonga", "*126#");

        List<Ussd> rows = HomeActivity.appDao.getAllUssds();
        assertEquals(1, rows.size());
        assertEquals("*126#", rows.get(0).getCode());
        // The add dialog leaves the camera flag off, which is stored as "false".
        assertEquals("false", rows.get(0).getWithCam());
        assertFalse(dialog().isShowing());
        assertEquals("Bonga", text(card(R.id.recycler_ussd, 0), R.id.ussd_card_name));
    }

    @Test
    public void aJustAddedCodeIsEditedAndDeletedInRoom() {
        launch();
        click(R.id.ussd);
        click(R.id.fab);
        submit("Data bundles", "*544#");
        // Editing straight after the add checks that the card holds the newly inserted row and not
        // a stale one.
        card(R.id.recycler_ussd, 0).findViewById(R.id.ussd_card_edit).performClick();
        idle();
        ((EditText) dialog().findViewById(R.id.edit_codenum)).setText("*544*1#");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("*544*1#", HomeActivity.appDao.getAllUssds().get(0).getCode());

        // A long press opens a delete confirmation, and BUTTON_POSITIVE confirms it.
        card(R.id.recycler_ussd, 0).performLongClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(HomeActivity.appDao.getAllUssds().isEmpty());
    }

    @Test
    public void emptyNameOrCodeIsRefused() {
        launch();
        click(R.id.ussd);
        click(R.id.fab);
        // A name made only of a space counts as empty.
        submit(" ", "*126#");
        assertNotNull(((EditText) dialog().findViewById(R.id.edit_codename)).getError());
        submit("Bonga", "");
        assertNotNull(((EditText) dialog().findViewById(R.id.edit_codenum)).getError());

        assertTrue(HomeActivity.appDao.getAllUssds().isEmpty());
        // The dialog stays open after both refusals so the input can be corrected.
        assertTrue(dialog().isShowing());
    }

    @Test
    public void editIconUpdatesTheRowAndLongPressDeletesIt() {
        launch();
        // Seeded before the list is opened so it is loaded when the ussd screen first shows.
        ussd("Old", "*100#", false);
        click(R.id.ussd);

        card(R.id.recycler_ussd, 0).findViewById(R.id.ussd_card_edit).performClick();
        idle();
        ((EditText) dialog().findViewById(R.id.edit_codename)).setText("New");
        ((EditText) dialog().findViewById(R.id.edit_codenum)).setText("*200#");
        ((CheckBox) dialog().findViewById(R.id.withcam)).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        Ussd row = HomeActivity.appDao.getAllUssds().get(0);
        assertEquals("New", row.getName());
        assertEquals("*200#", row.getCode());
        assertEquals("true", row.getWithCam());
        assertEquals("*200#", text(card(R.id.recycler_ussd, 0), R.id.ussd_card_code));

        card(R.id.recycler_ussd, 0).performLongClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(HomeActivity.appDao.getAllUssds().isEmpty());
        // The adapter count dropping to 0 shows the list dropped the row as well as the DAO.
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.recycler_ussd)).getAdapter().getItemCount());
    }

    @Test
    public void rowsBelowADeletedCodeDialAndEditTheirOwnCodes() {
        grant(Manifest.permission.CALL_PHONE);
        launch();
        ussd("First", "*100#", false);
        ussd("Second", "*200#", false);
        click(R.id.ussd);
        // Deleting First moves Second up to position 0, and the tap and the edit must then act on
        // Second's data.
        card(R.id.recycler_ussd, 0).performLongClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        // Discards the intents started so far so that get(0) below is the dial.
        started(null);

        card(R.id.recycler_ussd, 0).performClick();
        idle();
        // # is sent encoded as %23.
        assertEquals("tel:*200%23", started(Intent.ACTION_CALL).get(0).getData().toString());
        card(R.id.recycler_ussd, 0).findViewById(R.id.ussd_card_edit).performClick();
        idle();
        assertEquals("Second", ((EditText) dialog().findViewById(R.id.edit_codename)).getText().toString());
    }

    @Test
    public void tapDialsTheCodeOrOpensTheCameraTopUp() {
        grant(Manifest.permission.CALL_PHONE);
        launch();
        ussd("Balance", "*144#", false);
        ussd("Load", "*141*", true);
        click(R.id.ussd);
        started(null);

        card(R.id.recycler_ussd, 0).performClick();
        idle();
        List<Intent> calls = started(Intent.ACTION_CALL);
        assertEquals(1, calls.size());
        assertEquals("tel:*144%23", calls.get(0).getData().toString());

        card(R.id.recycler_ussd, 1).performClick();
        // A code flagged for the camera leaves the list for WaitFragment instead of dialling.
        assertTrue(screen() instanceof WaitFragment);
    }

    /**
     * Launches before inserting, in line with every DAO write in these tests following a launch,
     * then seeds saved vouchers before the wallet list loads.
     */
    private void vouchers(String... codes) {
        launch();
        for (String code : codes) {
            Voucher v = new Voucher();
            v.setCode(code);
            v.setStatus("saved");
            HomeActivity.appDao.insertVoucher(v);
        }
        click(R.id.wallet);
    }

    @Test
    public void walletListsNewestFirstAndRechargesAConfirmedVoucher() {
        vouchers("1111", "2222");
        // 1111 was inserted before 2222, so newest-first order puts 2222 at position 0.
        assertEquals("2222", text(card(R.id.recycler_wallet, 0), R.id.wallet_number));
        assertEquals("1111", text(card(R.id.recycler_wallet, 1), R.id.wallet_number));

        card(R.id.recycler_wallet, 0).performClick();
        idle();
        // Cancelling the confirmation keeps the wallet on screen, and only the positive button
        // starts a recharge.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen() instanceof WalletFragment);
        card(R.id.recycler_wallet, 0).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen() instanceof WaitFragment);
    }

    @Test
    public void longPressDeletesTheVoucherAndTheIconSharesIt() {
        vouchers("1111", "2222");
        // Position 1 holds 1111 in newest-first order, so the shared text must carry that code.
        card(R.id.recycler_wallet, 1).findViewById(R.id.wallet_icon).performClick();
        List<Intent> shares = started(Intent.ACTION_SEND);
        assertEquals(1, shares.size());
        assertTrue(shares.get(0).getStringExtra(Intent.EXTRA_TEXT).contains("1111"));

        // Deletes 2222 at position 0, after which 1111 moves up.
        card(R.id.recycler_wallet, 0).performLongClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        List<Voucher> left = HomeActivity.appDao.getAllVouchers();
        assertEquals(1, left.size());
        assertEquals("1111", left.get(0).getCode());
        assertEquals("1111", text(card(R.id.recycler_wallet, 0), R.id.wallet_number));
        // The row that moved up recharges its own voucher.
        card(R.id.recycler_wallet, 0).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen() instanceof WaitFragment);
    }
}
