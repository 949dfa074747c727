/*
 * Clamps a value to 0..10 and shifts it to -5..5; for example, 13 becomes 10 and returns 5.
 */
package com.zaltatro.modulesv.syvenor.util;

public class SyveNorUtil {
    public static int toCenteredValue(int value){
        if(value > 10){
            value = 10;
        }
        if(value < 0){
            value = 0;
        }
        return -5 + value;
    }

    public @interface TrackIndex {
    }
}
