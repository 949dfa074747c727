/*
 * A mutable holder for an int and a boolean, both public; flag is false unless given.
 */
package util.holder;

import androidx.annotation.IntRange;

/**
 * 一个整数及一个布尔标记
 */
public class FlaggedInt {
	/** 值 */
    public int value;
    /** 标记 */
    public boolean flag;

    /**
     * A lower bound of Integer.MIN_VALUE admits every int, and flag defaults to false.
     */
    public FlaggedInt(@IntRange(from = Integer.MIN_VALUE) int value) {
        this(value, false);
    }

    public FlaggedInt(@IntRange(from = Integer.MIN_VALUE) int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
