package com.zaltatro.common.utils;

import android.util.SparseArray;

/**
 * Holds the file manager's directories: its cache and holder directory arrays by holder type, as
 * the directory manager registers them (live, so later changes show through).
 */
public class DirectoryRegistry {
    private static final DirectoryRegistry INSTANCE = new DirectoryRegistry();

    private SparseArray<String> cacheDirs;
    private SparseArray<String> holderDirs;

    public static DirectoryRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the given arrays themselves, so later changes by the registering side show here. A
     * later call replaces both.
     */
    public synchronized void register(SparseArray<String> cacheDirs, SparseArray<String> holderDirs) {
        this.cacheDirs = cacheDirs;
        this.holderDirs = holderDirs;
    }
}
