/*
 * Shows and edits, for each SIM slot, the airtime code, the balance code and a length value.
 * onViewCreated fills both slots from HomeActivity.networks_present, the detected SIMs. If only
 * one SIM was detected, the other slot comes from the stored operator keyed "1" or "2". If none
 * was detected, both slots come from the stored operators. It caches each slot operator as JSON
 * under "sim1_present" and "sim2_present" in HomeActivity.ussd_settings. The watchers attached at
 * the end write each code edit through HomeActivity.appDao and each length edit to the same
 * preferences, and onPause caches the bound operators again.
 */
package com.torrero.airtimeloader.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.torrero.airtimeloader.App;
import com.torrero.airtimeloader.R;
import com.torrero.airtimeloader.models.Operator;

import java.util.List;

public class SettingsFragment extends Fragment {

    /**
     * The air and bal fields are backed by the bound operator records, and the length fields only
     * by the preferences.
     */
    public EditText sim1Air, sim2Air, sim1Bal, sim2Bal, sim1Length, sim2Length;
    public TextView sim1Operator, sim2Operator;
    /**
     * networksPresent is assigned the same list object as HomeActivity.networks_present, so any
     * add made through either name is seen through both.
     */
    public List<Operator> operators = null, networksPresent;
    /**
     * sim1 and sim2 are the operators bound to each slot. The watchers change these objects in
     * place; while one is null, its watcher inserts a new record and binds the field to it.
     */
    public Operator sim1 = null, sim2 = null;

    /**
     * These are the same keys the watchers give to the records they insert for slot one and slot
     * two, so this query finds those manually kept records.
     */
    public final String[] mccmncs = {"1", "2"};

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.settings, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        App.getInstance().trackScreenView("Settings Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Where a SIM was detected, the balance check and the scans read the cached copies, so
        // they are refreshed with the codes as edited here.
        if (!networksPresent.isEmpty()) {
            SharedPreferences.Editor ed = HomeActivity.ussd_settings.edit();
            // A null slot is skipped, which leaves whatever was cached earlier under that key.
            if (sim1 != null) ed.putString("sim1_present", new Gson().toJson(sim1));
            if (sim2 != null) ed.putString("sim2_present", new Gson().toJson(sim2));
            ed.apply();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        sim1Air = view.findViewById(R.id.sim1_set_air);
        sim2Air = view.findViewById(R.id.sim2_set_air);
        sim1Bal = view.findViewById(R.id.sim1_set_bal);
        sim2Bal = view.findViewById(R.id.sim2_set_bal);
        sim1Length = view.findViewById(R.id.sim1_set_length);
        sim2Length = view.findViewById(R.id.sim2_set_length);
        sim1Operator = view.findViewById(R.id.sim1operator);
        sim2Operator = view.findViewById(R.id.sim2operator);

        networksPresent = HomeActivity.networks_present;
        // The result is only used by populateFromOperators, when no SIM was detected.
        operators = HomeActivity.appDao.getOperatorsdBymccmnc(mccmncs);


        /**
         * This handles manual mccmnc settings
         * if one network is detected,
         * the code below grabs the other network from
         * set operators.
         *
         * */

        try {
            // getSimIndex 0 means the detected SIM sits in slot one, and 1 means slot two; the two
            // cases are mirror images.
            if (networksPresent.size() == 1) {
                Operator op = networksPresent.get(0);
                if (op.getSimIndex() == 0) {
                    sim1Operator.setText(op != null ? op.getName() : "SIM 1");
                    sim1Air.setText(op.getAir());
                    sim1Bal.setText(op.getBal());
                    sim1 = op;

                    // This is cached at once rather than waiting for onPause, so the detected
                    // operator is stored even if the screen is never left normally.
                    SharedPreferences.Editor ed_sim1 = HomeActivity.ussd_settings.edit();
                    /** Chosen sim1 operator tobe cached*/

                    ed_sim1.putString("sim1_present", new Gson().toJson(op));


                    ed_sim1.apply();
                    /*
                     *************** SIM 2 **********************
                     *************** **********************
                     */
                    //find alternative operator.
                    Operator op2 = HomeActivity.appDao.getOperatorBymccmnc("2");

                    // The other slot takes the stored record keyed "2", the same row that the
                    // slot-two watchers create and update.
                    sim2Operator.setText(op2 != null ? op2.getName() : "SIM 2");
                    sim2Air.setText(op2.getAir());
                    sim2Bal.setText(op2.getBal());


                    sim2 = op2;
                    // This grows the shared list from one to two, so the two-network block below
                    // also runs and later readers of HomeActivity.networks_present see both slots.
                    // For example, [op] becomes [op, op2], giving slot one op and slot two op2.
                    HomeActivity.networks_present.add(op2);
                    SharedPreferences.Editor ed_sim2 = HomeActivity.ussd_settings.edit();
                    /** Chosen sim 2 operator to be cached*/
                    ed_sim2.putString("sim2_present", new Gson().toJson(op2));
                    ed_sim2.apply();


                }//end of sim1

                if (op.getSimIndex() == 1) {
                    sim2Operator.setText(op != null ? op.getName() : "SIM 2");
                    sim2Air.setText(op.getAir());
                    sim2Bal.setText(op.getBal());
                    sim2 = op;

                    SharedPreferences.Editor ed_sim2 = HomeActivity.ussd_settings.edit();
                    /**  save to prefs */
                    ed_sim2.putString("sim2_present", new Gson().toJson(op));
                    ed_sim2.apply();
                    /*
                     *************** SIM 1 **********************
                     *************** **********************
                     */
                    //find alternative operator.
                    Operator op1 = HomeActivity.appDao.getOperatorBymccmnc("1");
                    // This mirrors the slot-one case: slot one takes the stored record keyed "1",
                    // the row the slot-one watchers maintain.
                    sim1Operator.setText(op1 != null ? op1.getName() : "SIM 1");
                    sim1Air.setText(op1.getAir());
                    sim1Bal.setText(op1.getBal());

                    sim1 = op1;
                    // Slot one goes first, so the two-network block below keeps each SIM in its slot.
                    HomeActivity.networks_present.add(0, op1);

                    SharedPreferences.Editor ed_sim1 = HomeActivity.ussd_settings.edit();

                    ed_sim1.putString("sim1_present", new Gson().toJson(op1));
                    ed_sim1.apply();

                }

            }
            /** if found both */
            if (networksPresent.size() == 2) {

                // This block is also reached right after a single-SIM branch, because that branch
                // grew the list to two. It then sets the same values again from the list, with
                // index 0 going to slot one and index 1 to slot two.
                sim1Operator.setText(networksPresent.get(0) != null ? networksPresent.get(0).getName() : "SIM 1");
                sim2Operator.setText(networksPresent.get(1) != null ? networksPresent.get(1).getName() : "SIM 2");

                // The slots are bound to the list elements themselves, so the watchers' edits
                // change these objects and onPause serialises them as edited.
                sim1 = networksPresent.get(0);
                sim2 = networksPresent.get(1);

                sim1.getMccmnc();
                sim2.getMccmnc();

                sim1Air.setText(networksPresent.get(0).getAir());
                sim1Bal.setText(networksPresent.get(0).getBal());

                sim2Air.setText(networksPresent.get(1).getAir());
                sim2Bal.setText(networksPresent.get(1).getBal());

            }

            // With no detected SIM, both slots come from the stored operators.
            if (networksPresent.size() == 0 || networksPresent == null) {

                populateFromOperators();

            }
        } catch (Exception e) {
            // Any exception while filling the fields is only logged, and the length fields and
            // watchers below are still set up.
            e.printStackTrace();
        }

        // An empty length is stored as null, which removes the key, so an unset or cleared length
        // reads back here as "".
        sim1Length.setText(HomeActivity.ussd_settings.getString("sim1_length", ""));
        sim2Length.setText(HomeActivity.ussd_settings.getString("sim2_length", ""));

        // The watchers are attached only after the fields are filled, so the setText calls above
        // do not fire them and cause database writes.
        sim2Air.addTextChangedListener(sim2AirWatcher);
        sim2Bal.addTextChangedListener(sim2BalWatcher);
        sim2Length.addTextChangedListener(sim2LengthWatcher);
        sim1Air.addTextChangedListener(sim1AirWatcher);
        sim1Bal.addTextChangedListener(sim1BalWatcher);
        sim1Length.addTextChangedListener(sim1LengthWatcher);


    }

    /**
     * Saves the slot-one airtime code on every edit. With no bound operator, it inserts a record
     * keyed "1" and named "SIM 1", with both codes from their fields, then binds sim1 to the stored
     * row, so later edits update it.
     */
    public final TextWatcher sim1AirWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("local_operators", "text changed");
                if (sim1 == null){
                    // This local shadows the field, which is why the field is assigned through
                    // SettingsFragment.this two lines below.
                    Operator sim1 = new Operator();
                    sim1.setMccmnc("1");
                    sim1.setName("SIM 1");
                    sim1.setAir(sim1Air.getText().toString().trim());
                    sim1.setBal(sim1Bal.getText().toString().trim());

                    HomeActivity.appDao.insertOparetor(sim1);
                    SettingsFragment.this.sim1 = HomeActivity.appDao.getOperatorBymccmnc("1");
                }else{
                    // Only the airtime code is changed here. The balance code on the same object
                    // is kept as the balance watcher last set it, since both watchers edit the
                    // same instance.
                    sim1.setAir(sim1Air.getText().toString().trim());
                    HomeActivity.appDao.updateOparetor(sim1);
                }

        }
    };

    /**
     * This is the slot-two twin of sim1AirWatcher. With sim2 null it inserts a record with mccmnc
     * "2", named "SIM 2", holding both current codes, then binds sim2 to the stored row. Otherwise
     * it updates only the airtime code of the bound operator.
     */
    public final TextWatcher sim2AirWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (sim2 == null){
                // This local shadows the sim2 field; the field is set explicitly after the insert.
                Operator sim2 = new Operator();
                sim2.setMccmnc("2");
                sim2.setName("SIM 2");
                sim2.setAir(sim2Air.getText().toString().trim());
                sim2.setBal(sim2Bal.getText().toString().trim());

                HomeActivity.appDao.insertOparetor(sim2);
                SettingsFragment.this.sim2 = HomeActivity.appDao.getOperatorBymccmnc("2");
            }else{
                sim2.setAir(sim2Air.getText().toString().trim());
                HomeActivity.appDao.updateOparetor(sim2);
            }
        }
    };

    /**
     * Same pattern as the airtime watcher, but for the slot-one balance code. The insert path also
     * copies the current airtime text, so a newly created record holds both codes.
     */
    public final TextWatcher sim1BalWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (sim1 == null){
                Operator sim1 = new Operator();
                sim1.setMccmnc("1");
                sim1.setName("SIM 1");
                sim1.setBal(sim1Bal.getText().toString().trim());
                sim1.setAir(sim1Air.getText().toString().trim());

                HomeActivity.appDao.insertOparetor(sim1);
                SettingsFragment.this.sim1 = HomeActivity.appDao.getOperatorBymccmnc("1");
            }else{
                sim1.setBal(sim1Bal.getText().toString().trim());
                HomeActivity.appDao.updateOparetor(sim1);
            }
        }
    };

    /**
     * This is the slot-two balance counterpart. It inserts a "2"/"SIM 2" record when unbound, or
     * else updates only the balance code.
     */
    public final TextWatcher sim2BalWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (sim2 == null){
                Operator sim2 = new Operator();
                sim2.setMccmnc("2");
                sim2.setName("SIM 2");
                sim2.setBal(sim2Bal.getText().toString().trim());
                sim2.setAir(sim2Air.getText().toString().trim());

                HomeActivity.appDao.insertOparetor(sim2);
                SettingsFragment.this.sim2 = HomeActivity.appDao.getOperatorBymccmnc("2");
            }else{
                sim2.setBal(sim2Bal.getText().toString().trim());
                HomeActivity.appDao.updateOparetor(sim2);
            }
        }
    };


    /**
     * Saves the slot-one length on every edit, trimmed. For example, " 10 " is stored as "10",
     * while blank or whitespace-only text stores null, which removes "sim1_length".
     */
    public final TextWatcher sim1LengthWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
                Log.d("siminfo ", "settings " + getId());
                SharedPreferences.Editor ed = HomeActivity.ussd_settings.edit();
                // The text is trimmed twice, once for the emptiness test and once for the stored
                // value.
                ed.putString("sim1_length", TextUtils.isEmpty(sim1Length.getText().toString().trim()) ? null : sim1Length.getText().toString().trim());
                ed.apply();

        }
    };

    /**
     * This is the same as sim1LengthWatcher, but it writes "sim2_length".
     */
    public final TextWatcher sim2LengthWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
                Log.d("siminfo ", "settings " + getId());
                SharedPreferences.Editor ed = HomeActivity.ussd_settings.edit();
                ed.putString("sim2_length", TextUtils.isEmpty(sim2Length.getText().toString().trim()) ? null : sim2Length.getText().toString().trim());
                ed.apply();

        }
    };

    /**
     * Binds slot one to the first stored operator and slot two to the second, in the order the
     * query returns them. It needs at least two rows; with fewer, get throws, and the catch in
     * onViewCreated logs it.
     */
    public final void populateFromOperators(){
        sim1 = operators.get(0);
        sim2 = operators.get(1);
        sim1.getMccmnc();
        sim2.getMccmnc();
        sim1Operator.setText(sim1!=null? sim1.getName(): "SIM 1");
        sim1Air.setText(sim1.getAir());
        sim1Bal.setText(sim1.getBal());
        sim2Operator.setText(sim2!=null? sim2.getName(): "SIM 2");
        sim2Air.setText(sim2.getAir());
        sim2Bal.setText(sim2.getBal());
    }


}
