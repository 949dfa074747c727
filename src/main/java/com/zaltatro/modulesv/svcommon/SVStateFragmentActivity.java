package com.zaltatro.modulesv.svcommon;

import androidx.fragment.app.FragmentActivity;

/**
 * The short-video editor's host activity for its screen fragments (the MV upload and clip
 * screens): they take it as their activity, set its result and finish it.
 */
public class SVStateFragmentActivity extends FragmentActivity {
}
