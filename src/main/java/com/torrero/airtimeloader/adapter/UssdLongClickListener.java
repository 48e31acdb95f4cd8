/*
 * On a long press of a saved USSD row, asks for confirmation. On yes, it hands the row's Ussd to
 * DeleteConfirmListener, which removes it through the adapter.
 */
package com.torrero.airtimeloader.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.torrero.airtimeloader.R;
import com.torrero.airtimeloader.models.Ussd;

public class UssdLongClickListener implements View.OnLongClickListener {
    public final Cadapter adapter;
    public final Ussd ussd;

    public UssdLongClickListener(Cadapter _adapter, Ussd _ussd) {
        this.adapter = _adapter;
        this.ussd = _ussd;
    }

    @Override
    public boolean onLongClick(View view) {

        new AlertDialog.Builder(view.getContext(), R.style.MyAlertDialogStyle)

                .setTitle(R.string.delete)
                .setMessage(R.string.sure)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this))
                .setNegativeButton(android.R.string.no, null)
                .show();
        // Returning true consumes the long press, so the row's normal click does not also fire.
        return true;
    }
}
