package com.torrero.airtimeloader.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

/**
 * Dials codes from places that hold only a Context. "#" is sent as %23, as in HomeActivity.call,
 * and nothing is dialled without CALL_PHONE.
 */
public class Dail {

    /**
     * Same URI as HomeActivity.call: code + ussdcode + "#" when isUssd, else the code alone.
     */
    public static void call(Context context, String code, String ussdcode, boolean isUssd) {
        String number = isUssd ? Uri.encode(code) + ussdcode + Uri.encode("#") : Uri.encode(code);
        dial(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    /**
     * Dials a balance code as written, on SIM slot simSlot (0 or 1), passed as callDual does.
     */
    public static void callBal(Context context, String code, int simSlot) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(code)));
        intent.putExtra("com.android.phone.extra.slot", simSlot);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dial(context, intent);
    }

    private static void dial(Context context, Intent intent) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        context.startActivity(intent);
    }
}
