package com.nw.fragment.h5;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the H5 fragments: keeps the inflated root in view and binds the ButterKnife fields and
 * clicks of the subclass to it.
 */
public class FragmentBase extends Fragment {

    protected View view;

    protected void bindButterKnife(View view) {
        ButterKnife.bind(this, view);
    }
}
