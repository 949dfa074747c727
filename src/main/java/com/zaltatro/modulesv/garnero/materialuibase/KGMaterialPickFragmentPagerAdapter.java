/*
 * Fragment pager that builds one KGMaterialPickerFragment per title, gives each fragment its
 * title, and records whichever fragment the pager currently shows.
 */
package com.zaltatro.modulesv.garnero.materialuibase;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import logging.Logger;

public class KGMaterialPickFragmentPagerAdapter extends MaterialPagerAdapterBase {
    private ArrayList<String> titles;

    /**
     * Null until the pager first calls setPrimaryItem; after that it holds the page being shown.
     */
    protected KGMaterialPickerFragment currentFragment;

    public KGMaterialPickFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList<String> titles) {
        super(fragmentManager);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on each call. Its title decides its mode, because the fragment
        // compares it with the picture and video titles.
        KGMaterialPickerFragment fragment = createFragment();
        Logger.debug("KGMaterialPickFragmentPagerAdapter", "_getItem: position=" + position + " name=" + titles.get(position));
        fragment.setTitle(titles.get(position));
        return fragment;
    }

    public KGMaterialPickerFragment getCurrentFragment() {
        return currentFragment;
    }

    protected KGMaterialPickerFragment createFragment() {
        return new KGMaterialPickerFragment();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragment = (KGMaterialPickerFragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
