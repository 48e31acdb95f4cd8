/*
 * Opens a dialog to edit one saved USSD code, reusing the prompts layout filled with the row's
 * current name, code and camera flag. The adapter and position are fixed when the row is bound.
 * EditSaveListener receives the dialog's input widgets and writes the change back through the
 * adapter.
 */
package com.torrero.airtimeloader.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torrero.airtimeloader.R;

public class EditClickListener implements View.OnClickListener {
    public final Cadapter adapter;
    public final int position;

    public EditClickListener(Cadapter _adapter, int _position) {
        this.adapter = _adapter;
        this.position = _position;
    }

    @Override
    public void onClick(View view) {

        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // No parent is given because setView hands the layout to the dialog.
        final View prompt = inflater.inflate(R.layout.prompts, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(view.getContext());
        alertDialogBuilder.setView(prompt);
        final EditText editName, editCode;

        editName = prompt.findViewById(R.id.edit_codename);
        editCode = prompt.findViewById(R.id.edit_codenum);
        final LinearLayout buttonsLayout = prompt.findViewById(R.id.llButtonsLayout);
        final TextView title = prompt.findViewById(R.id.title);
        final CheckBox camBtn = prompt.findViewById(R.id.withcam);
        // parseBoolean turns "true" in any case into a checked box and any other text into an
        // unchecked one.
        camBtn.setChecked(Boolean.parseBoolean(this.adapter.ussds.get(this.position).getWithCam()));
        editName.setText(this.adapter.ussds.get(this.position).getName());
        editCode.setText(this.adapter.ussds.get(this.position).getCode());
        title.setText(R.string.update);
        // The layout's own button row is hidden while the dialog's Update and Cancel buttons are
        // used. Cancel always shows it again, and Update does so when a save runs.
        buttonsLayout.setVisibility(View.GONE);

        // The dialog is not cancelable, so back presses and outside taps don't close it; only its
        // two buttons do.
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton(adapter.context.getText(R.string.update), new EditSaveListener(this, editName, editCode, camBtn, buttonsLayout))
                .setNegativeButton(adapter.context.getText(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                buttonsLayout.setVisibility(View.VISIBLE);
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }
}
