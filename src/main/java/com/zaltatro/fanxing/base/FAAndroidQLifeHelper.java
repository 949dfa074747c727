/*
 * Declares two empty interfaces, one for activities and one for fragments.
 */
package com.zaltatro.fanxing.base;

public interface FAAndroidQLifeHelper {


    interface ActivityListener {

    }

    interface FragmentListener {

    }
}
