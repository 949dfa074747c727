/*
 * Holds queue state for items of type T: an item list, a snapshot list, a RandomPlayQueue, an
 * optional history list, play and repeat modes, and current and last indexes.
 */
package com.zaltatro.common.player.manager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayQueue<T> {

    public static int emptyIndex = -1;

    @NonNull
    private List<T> items = new CopyOnWriteArrayList<>();
    private List<T> snapshot = new CopyOnWriteArrayList<>();
    private RandomPlayQueue randomQueue = new RandomPlayQueue();
    private ArrayList<T> history = null;

    private int playMode = 1;
    /**
     * Starts at emptyIndex (-1); history above stays null until assigned.
     */
    private int currentIndex = emptyIndex;
    public interface OnQueueChangeListener<T> { }

    private int repeatMode = 0;
    private int lastIndex = 0;
    public interface IPlayQueueCycleCallback { }
    public interface SnapQueueListener<T> { }
    private boolean shuffled = false;
    public interface InsertData { }
}
