/*
 * Declares a method-less interface that nests an empty AnimCallback interface.
 */
package com.zaltatro.android.app.additionalui.playingbar.assist;

public interface GlobalVisibler {


    interface AnimCallback {

    }
}
