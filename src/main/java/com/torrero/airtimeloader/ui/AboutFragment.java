/*
 * A stateless fragment that only inflates the about layout.
 */
package com.torrero.airtimeloader.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torrero.airtimeloader.R;

/**
 * The about text. Its button calls HomeActivity.gotoIwat through android:onClick.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }
}
