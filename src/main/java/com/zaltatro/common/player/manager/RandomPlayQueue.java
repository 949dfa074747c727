/*
 * Holds copy-on-write Integer lists for order and history, a maxHistory of 3, and a cursor and
 * volatile seed that both start at emptyValue, -1.
 */
package com.zaltatro.common.player.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RandomPlayQueue {

    public static int emptyValue = -1;
    protected final int maxHistory = 3;
    protected final CopyOnWriteArrayList<Integer> history = new CopyOnWriteArrayList<>();
    protected List<Integer> order = new CopyOnWriteArrayList<>();
    protected int cursor = emptyValue;
    protected volatile int seed = emptyValue;

    public interface ResetFrom {

    }
}
