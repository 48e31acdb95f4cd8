/*
 * Tapping a voucher card opens a Yes/No recharge confirmation. Yes creates a
 * ConfirmRechargeListener, which reads this listener's adapter and position to find the voucher.
 */
package com.torrero.airtimeloader.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.torrero.airtimeloader.R;

/**
 * Displays confirmation dialog if card is clicked
 */
public class RechargeClickListener implements View.OnClickListener {

    public final Wadapter adapter;
    public final int position;

    public RechargeClickListener(Wadapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The No button has a null listener, so pressing No only dismisses the dialog.
        new AlertDialog.Builder(v.getContext(), R.style.MyAlertDialogStyle)
                .setTitle(R.string.recharge)
                .setMessage(R.string.wallate_popup)
                .setPositiveButton(android.R.string.yes, new ConfirmRechargeListener(this))
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
}
