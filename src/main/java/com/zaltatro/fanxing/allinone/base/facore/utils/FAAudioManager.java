/*
 * Class holding two empty nested annotations and one empty nested interface, with no fields or
 * methods.
 */
package com.zaltatro.fanxing.allinone.base.facore.utils;

public class FAAudioManager {

    public @interface TYPE {
    }

    public @interface RING_TYPE {
    }

    public interface onLoadCompleteListener {
    }

}
