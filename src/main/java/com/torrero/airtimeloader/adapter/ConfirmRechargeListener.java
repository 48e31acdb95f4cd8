/*
 * Handles the Yes button of the recharge dialog built by RechargeClickListener. It looks up the
 * voucher at that listener's stored position and passes the voucher's code to
 * HomeActivity.showCamTopupSaved.
 */
package com.torrero.airtimeloader.adapter;

import android.content.DialogInterface;

import com.torrero.airtimeloader.ui.HomeActivity;

public class ConfirmRechargeListener implements DialogInterface.OnClickListener {

    public final RechargeClickListener rechargeListener;

    public ConfirmRechargeListener(RechargeClickListener rechargeListener){
        this.rechargeListener = rechargeListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception from casting the context to HomeActivity or from the list lookup is caught
        // and printed here, so nothing is thrown back to the dialog.
        try{
        ((HomeActivity)rechargeListener.adapter.context).showCamTopupSaved(rechargeListener.adapter.vouchers.get(rechargeListener.position).getCode());
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
