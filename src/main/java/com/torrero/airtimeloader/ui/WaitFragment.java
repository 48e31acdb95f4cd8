/*
 * Shows the settingup_wait loading animation as a fragment. When the view is created, a runnable
 * starts that does nothing but post itself again every pollIntervalMs, and onDestroyView clears
 * the handler so the cycle ends with the view. open shows an offline dialog and asks a
 * HomeActivity host to show home.
 */
package com.torrero.airtimeloader.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.torrero.airtimeloader.App;
import com.torrero.airtimeloader.R;
import com.wang.avi.AVLoadingIndicatorView;

public class WaitFragment extends Fragment {

    public Handler handler = new Handler();
    /**
     * The delay between reposts is in milliseconds, so the runnable cycles every 2 seconds.
     */
    public int pollIntervalMs = 2000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.settingup_wait, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        App.getInstance().trackScreenView("Wait Fragment");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {


        isInternetOn();

        AVLoadingIndicatorView welcomelogo = view.findViewById(R.id.welcomelogo);

        welcomelogo.smoothToShow();
        // Does nothing but repost itself every pollIntervalMs. It keeps cycling on the handler
        // until its callbacks are removed, when the view is destroyed.
        Runnable timerRunnable = new Runnable() {
            @Override
            public void run() {


                handler.postDelayed(this, pollIntervalMs);

            }
        };

        // The first run comes one interval after the view is created, not at once.
        handler.postDelayed(timerRunnable, pollIntervalMs);


    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback and message on this handler, including
        // timerRunnable. The handler belongs to this fragment instance, so only its own posts are
        // removed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Always returns true.
     */
    public final boolean isInternetOn(){

        return true;
    }

    public void open(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogStyle);
        dialog.setIcon(R.drawable.nonet);
        dialog.setMessage("Internet connection is requried \n for the first open,connect \n and try again");
        dialog.setTitle("You are currently offline");
        // The only button just dismisses the dialog.
        dialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int arg1) {
                d.dismiss();


            }
        });


        AlertDialog al = dialog.create();
        al.show();

        // The dialog is already showing. If the host is not a HomeActivity, the failed cast is
        // only logged and the dialog stays.
        try{
            ((HomeActivity) getActivity()).showHome();

        }catch (Exception e){
            e.printStackTrace();
        }




    }

}
