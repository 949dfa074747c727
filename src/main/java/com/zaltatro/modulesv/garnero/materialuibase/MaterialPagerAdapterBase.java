package com.zaltatro.modulesv.garnero.materialuibase;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The material pickers' page adapter base: one fragment a page, kept by the fragment manager.
 */
public abstract class MaterialPagerAdapterBase extends FragmentPagerAdapter {

    /**
     * FragmentPagerAdapter keeps each page's fragment in fm once made; pages scrolled off are
     * detached, not destroyed.
     */
    public MaterialPagerAdapterBase(FragmentManager fm) {
        super(fm);
    }
}
