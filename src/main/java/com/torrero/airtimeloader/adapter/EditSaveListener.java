/*
 * Saves the edit dialog's input into the selected USSD code, persists it and redraws the list.
 */
package com.torrero.airtimeloader.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torrero.airtimeloader.models.Ussd;
import com.torrero.airtimeloader.ui.HomeActivity;

import java.util.List;

public class EditSaveListener implements DialogInterface.OnClickListener {
    public final EditClickListener listener;
    public final EditText nameEdit;
    public final EditText codeEdit;
    public final CheckBox checkBox;
    public final LinearLayout buttonsLayout;


    public EditSaveListener(EditClickListener _listener, EditText _nameEdit
            , EditText _codeEdit, CheckBox _checkBox, LinearLayout _buttonsLayout) {
        this.listener = _listener;
        this.nameEdit = _nameEdit;
        this.codeEdit = _codeEdit;
        this.checkBox = _checkBox;
        this.buttonsLayout = _buttonsLayout;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Values are read when Update is pressed, so they carry whatever the user typed.
        String name = this.nameEdit.getText().toString();
        String code = this.codeEdit.getText().toString();
        // String.valueOf stores "true" or "false", the text form that Cadapter parses when binding
        // and clicking.
        boolean withCam = this.checkBox.isChecked();
        List<Ussd> ussds = this.listener.adapter.ussds;
        // A null or empty list skips the save and leaves the button row hidden.
        if (ussds != null && ussds.size() > 0) {
            // The existing object is changed in place, persisted, set back at the same position,
            // and then every row is redrawn.
            Ussd ussd = ussds.get(this.listener.position);
            ussd.setCode(code);
            ussd.setName(name);
            ussd.setWithCam(String.valueOf(withCam));
            HomeActivity.appDao.updateUssd(ussd);
            this.listener.adapter.ussds.set(this.listener.position, ussd);
            this.listener.adapter.notifyDataSetChanged();

            this.buttonsLayout.setVisibility(View.VISIBLE);
        }

    }

}
