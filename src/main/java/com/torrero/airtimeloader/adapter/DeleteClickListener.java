/*
 * Long-pressing a voucher card opens a Yes/No delete confirmation. Yes hands this listener to
 * ConfirmDeleteListener, which reads its adapter and voucher fields to remove the item.
 */
package com.torrero.airtimeloader.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.torrero.airtimeloader.R;
import com.torrero.airtimeloader.models.Voucher;

/**
 * Displays a delete confirmation dialog if the card is long-clicked
 */
public class DeleteClickListener implements View.OnLongClickListener {

    public final Wadapter adapter;
    public final Voucher voucher;


    public DeleteClickListener(Wadapter adapter, Voucher voucher){
        this.adapter = adapter;
        this.voucher = voucher;
    }

    @Override
    public boolean onLongClick(View v) {
        new AlertDialog.Builder(v.getContext(), R.style.MyAlertDialogStyle)
                .setTitle(R.string.delete)
                .setMessage(R.string.sure)
                .setPositiveButton(android.R.string.yes, new ConfirmDeleteListener(this))
                .setNegativeButton(android.R.string.no, null)
                .show();
        // Returning true consumes the long-press, so the card's ordinary click listener does not
        // fire as well.
        return true;
    }
}
