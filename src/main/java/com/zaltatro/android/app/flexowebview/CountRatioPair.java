/*
 * Immutable pair that holds an integer count and a double ratio, both set once in the constructor
 * and only read afterwards.
 */
package com.zaltatro.android.app.flexowebview;

/**
 * 数量 和 比例 对
 */
public class CountRatioPair {
    private double ratio;
    private int count;

    public CountRatioPair(int count, double ratio) {
        this.count = count;
        this.ratio = ratio;
    }

    public double getRatio() {
        return ratio;
    }


    public int getCount() {
        return count;
    }

}
