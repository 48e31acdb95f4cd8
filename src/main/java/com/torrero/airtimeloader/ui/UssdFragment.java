/*
 * Lists the user's saved USSD codes from Room in a one-column RecyclerView through Cadapter, and
 * lets the user add new codes. Tapping the button opens a dialog through addUssdCode and
 * showAddCodeDialog. submitCode checks the input, and addItem stores the code and refreshes the
 * list shared with the adapter.
 */
package com.torrero.airtimeloader.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torrero.airtimeloader.App;
import com.torrero.airtimeloader.R;
import com.torrero.airtimeloader.adapter.Cadapter;
import com.torrero.airtimeloader.models.Ussd;

import java.util.List;

public class UssdFragment extends Fragment{

    /**
     * Properties
     */
    public List<Ussd> ussds;
    /**
     * The field is static, so it holds the RecyclerView of the last view created.
     */
    public static RecyclerView recyclerView;
    public Cadapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ussd, container, false);

    }

    @Override
    public void onResume() {
        super.onResume();
        App.getInstance().trackScreenView("My codes Fragment");
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            // On failure the exception is only logged, and ussds keeps its earlier value, which is
            // null the first time.
            ussds = HomeActivity.appDao.getAllUssds();
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView = view.findViewById(R.id.recycler_ussd);
        recyclerView.setHasFixedSize(true);
        // A staggered grid with one vertical span lays rows out as a plain vertical list.
        final StaggeredGridLayoutManager mLayoutManager =
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new Cadapter(getContext(), ussds);

        recyclerView.setAdapter(adapter);


        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view){

                addUssdCode();
            }
        });
    }

    /****
     * ADD USSD CODES MANUALLY
     *
     */
    public void addItem(Ussd u){

        // Stored first, then the same list object given to Cadapter is read again from Room, so
        // the new entry is shown with its stored id and later edits and deletes reach its row.
        HomeActivity.appDao.insertUssd(u);
        ussds.clear();
        ussds.addAll(HomeActivity.appDao.getAllUssds());
        adapter.notifyDataSetChanged();
        App.getInstance().trackEvent("personal_config", "my codes", "addaded code");
    }

    public void addUssdCode(){
        showAddCodeDialog();
    }

    public final void showAddCodeDialog(){
        // The activity's content view is passed only for layout parameters; attachToRoot is false,
        // so the dialog alone holds the inflated view.
        ViewGroup parent = getActivity().findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(getContext())
                .inflate(R.layout.prompts, parent, false);


        Button cancel = dialogView.findViewById(R.id.bt_cancel);
        Button add = dialogView.findViewById(R.id.bt_add);

        EditText code_name = dialogView.findViewById(R.id.edit_codename);
        EditText code_num = dialogView.findViewById(R.id.edit_codenum);
        CheckBox withcamera = dialogView.findViewById(R.id.withcam);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.addCodeDialogTheme);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        // A transparent background inset by 16 pixels replaces the dialog frame, so the custom
        // layout shows with a margin around it.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);

        InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 16);//set padding nicely

        dialog.getWindow().setBackgroundDrawable(insetDrawable);//remove default dialog background

        cancel.setOnClickListener(v -> {


            dialog.dismiss();


        });
        // submitCode decides whether to dismiss, so invalid input leaves the dialog open.
        add.setOnClickListener(v -> submitCode(code_name, code_num, withcamera, dialog, v));
        dialog.show();

    }

    /*
     *
     * end of dialog stuff
     */

    private void submitCode(EditText cname, EditText cnum, CheckBox withcam, AlertDialog dialog, View v){
        String name = cname.getText().toString();
        String num = cnum.getText().toString();
        boolean cam = withcam.isChecked();


        // If either field is blank, both are flagged. For example, a filled name with an empty
        // code still marks both fields. Valid values are stored untrimmed.
        if (num.trim().equals("") || name.trim().equals("")){
            cname.setError("name required");
            cnum.setError("code required");
            return;
        }
        Ussd u = new Ussd();
        u.setCode(num);
        u.setName(name);
        // The checkbox is stored as the string "true" or "false".
        u.setWithCam(String.valueOf(cam));

        addItem(u);
        dialog.dismiss();
    }

    /**
     * This casts the host to HomeActivity, so it only works when that activity hosts the fragment.
     */
    public void showCam(){
        ((HomeActivity)getActivity()).showCamTopup();
    }

}
