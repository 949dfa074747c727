/*
 * Mutable boolean wrapper that lets several pieces of code, such as anonymous classes, read and
 * change one shared flag.
 */
package com.zaltatro.android.app.flexowebview;

public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
