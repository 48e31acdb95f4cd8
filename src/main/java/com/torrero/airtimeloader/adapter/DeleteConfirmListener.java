/*
 * Confirm button of the delete dialog: removes the long-pressed code through its adapter, which
 * drops it from the list and the database.
 */
package com.torrero.airtimeloader.adapter;

import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final UssdLongClickListener listener;

    public DeleteConfirmListener(UssdLongClickListener _listener) {
        this.listener = _listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        listener.adapter.removeItem(listener.ussd);
    }
}
