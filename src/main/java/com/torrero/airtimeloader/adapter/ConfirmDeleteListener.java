/*
 * Handles the Yes button of the delete dialog built by DeleteClickListener. It passes that
 * listener's voucher to the listener's adapter, whose removeItem drops the voucher from the list
 * and the database.
 */
package com.torrero.airtimeloader.adapter;

import android.content.DialogInterface;

/**
 * Listener for the confirmation dialog's "Yes" button; deletes the voucher
 */
public class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final DeleteClickListener deleteListener;

    public ConfirmDeleteListener(DeleteClickListener deleteListener){
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        deleteListener.adapter.removeItem(deleteListener.voucher);
    }
}
