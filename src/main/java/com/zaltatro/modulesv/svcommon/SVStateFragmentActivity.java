package com.zaltatro.modulesv.svcommon;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The short-video editor's host activity for its screen fragments (the MV upload and clip
 * screens): they take it as their activity, set its result and finish it. While open it is one of
 * the module's screens (SVActivityHolder).
 */
public class SVStateFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate and removed in onDestroy before super, so a destroyed page
        // leaves the holder.
        SVActivityHolder.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        SVActivityHolder.getInstance().remove(this);
        super.onDestroy();
    }
}
