package com.zaltatro.android.app.flexowebview.intf;

import java.io.Serializable;

/**
 * Page load lifecycle callbacks; Serializable so a listener can travel inside a Bundle or Intent
 * extra.
 */
public interface IOnLoadPageListener extends Serializable{

    void onPageStart();
    void onPageFinish();
    void onPageError();
    /**
     * progress is passed through as given; no range is enforced by the interface.
     */
    void onProgress(int progress);

    /** The page that holds the listener is destroyed. */
    void onDestroy();

}
