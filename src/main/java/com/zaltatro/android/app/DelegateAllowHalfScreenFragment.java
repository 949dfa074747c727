package com.zaltatro.android.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.delegate.DelegateFragment;

/**
 * A delegate page that may be shown as a half-screen panel (view type 29): the subclass builds its
 * layout and names the part that holds the content; back closes the page through onClose.
 */
public abstract class DelegateAllowHalfScreenFragment extends DelegateFragment {

    /** Builds the page's whole layout; it is the page's view. */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** The part of the layout that holds the page's content. */
    public abstract View getContentRootView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole layout is the page view; getContentRootView names only a part of it.
        return createContentView(inflater, container, savedInstanceState);
    }

    /** Whether the page leaves room for the playing bar. */
    public boolean hasPlayingBar() {
        // Subclasses return false to take the playing bar's space.
        return true;
    }

    /** Paints the status bar and the navigation bar; from tells who asks. */
    public void setStatusBarColor(int statusBarColor, int from, int navigationBarColor) {
        Activity activity = getActivity();
        if (activity == null) {
            // A page without an activity paints nothing.
            return;
        }
        activity.getWindow().setStatusBarColor(statusBarColor);
        // from doesn't change what is painted here.
        activity.getWindow().setNavigationBarColor(navigationBarColor);
    }

    /** Closes the page. */
    public void onClose() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always closes through onClose, so subclasses change closing by overriding it;
            // true stops the default back handling.
            onClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
