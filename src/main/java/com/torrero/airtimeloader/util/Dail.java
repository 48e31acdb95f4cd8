package com.torrero.airtimeloader.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.torrero.airtimeloader.ui.HomeActivity;

/**
 * Dials codes from places that hold a Context. "#" is sent as %23, as in HomeActivity.call, and
 * nothing is dialled without CALL_PHONE.
 */
public class Dail {

    /**
     * HomeActivity.call, on the HomeActivity that the context is: code + ussdcode + "#" when
     * isUssd, else the code alone.
     */
    public static void call(Context context, String code, String ussdcode, boolean isUssd) {
        ((HomeActivity) context).call(code, ussdcode, isUssd);
    }

    /**
     * Dials a balance code as written, on SIM slot simSlot (0 or 1), passed as callDual does.
     */
    public static void callBal(Context context, String code, int simSlot) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(code)));
        intent.putExtra("com.android.phone.extra.slot", simSlot);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(intent);
        }
    }
}
