package com.nw.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * PageFragmentAdapter whose pages also carry titles, paired with the fragments by index.
 */
public class TitlePageFragmentAdapter extends PageFragmentAdapter {

    private final String[] titles;

    public TitlePageFragmentAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
