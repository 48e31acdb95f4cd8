/*
 * This is a setup slide that asks for an airtime code and a balance code. As an AppIntro
 * ISlidePolicy, it keeps the intro from moving on until both fields pass isPolicyRespected, and it
 * shows the same toast when the user tries to go forward or presses back. The two fields are
 * static, so they are reachable without a fragment instance and hold the views from the last
 * created slide.
 */
package com.torrero.airtimeloader.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.ISlidePolicy;
import com.torrero.airtimeloader.R;

public class SetupFragment extends Fragment implements ISlidePolicy {

    public static EditText acode;
    public static EditText bcode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_setup, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view has to be focusable and focused to get key events through the OnKeyListener
        // below.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean back = false;
                // Only key release is handled, so one back press gives one toast. Returning true
                // consumes back, so the slide stays.
                if (event.getAction() == KeyEvent.ACTION_UP) {

                    if (keyCode == KeyEvent.KEYCODE_BACK){
                        Toast toast = Toast.makeText(getContext(), getText(R.string.recharge_name) + " and \n "+ getText(R.string.hint_name) + " required", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        back = true;
                    }

                }
                return back;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        acode = view.findViewById(R.id.setup_airtime);
        bcode = view.findViewById(R.id.setup_balance);
    }

    @Override
    public boolean isPolicyRespected() {

        // A field fails if it trims to empty or its untrimmed text is shorter than three
        // characters. For example, "12" fails and "  5" passes, since its raw length is 3. Airtime
        // is checked first, so the balance field is not flagged while airtime fails.
        if (acode.getText().toString().trim().equals("") || acode.getText().toString().length() < 3){
            acode.setError("Enter Code");
            return false;
        }
        if (bcode.getText().toString().trim().equals("") || bcode.getText().toString().length() < 3){
            bcode.setError("Enter Code");
            return false;
        }
        return true;
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {
        Toast toast = Toast.makeText(getContext(), getText(R.string.recharge_name) + " and \n "+ getText(R.string.hint_name) + " required", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
