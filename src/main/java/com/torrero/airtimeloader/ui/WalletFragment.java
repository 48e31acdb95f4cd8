/*
 * Shows the stored vouchers through Wadapter in a RecyclerView, in the reverse of the order the
 * DAO returns them. A failed query falls back to an empty list, so the view is still set up.
 */
package com.torrero.airtimeloader.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torrero.airtimeloader.App;
import com.torrero.airtimeloader.R;
import com.torrero.airtimeloader.adapter.Wadapter;
import com.torrero.airtimeloader.models.Voucher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WalletFragment extends Fragment {

    /**
     * Properties
     */
    public List<Voucher> vouchers;


    public RecyclerView recyclerView;

    public Wadapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        App.getInstance().trackScreenView("Voucher Fragment");
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState) {

        try {
            vouchers = HomeActivity.appDao.getAllVouchers();
        } catch (Exception e) {
            e.printStackTrace();
            // The empty fallback lets the reverse and the adapter below work on a non-null list.
            vouchers = new ArrayList<>();
        }

        // Reverses in place, so Wadapter receives the reversed list. If loading failed, the list
        // is empty.
        Collections.reverse(vouchers);

        recyclerView = view.findViewById(R.id.recycler_wallet);

        // Wadapter gets this same list after it was reversed in place.
        adapter = new Wadapter(getContext(), vouchers);
        // This tells the RecyclerView that its own size does not depend on the adapter's contents,
        // so changes to the data do not resize it.
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);


    }
}
