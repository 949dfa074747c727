/*
 * Pairs a container with an initialized flag, false at first, and an empty first-in first-out
 * queue of pending objects.
 */
package com.zaltatro.page.core;

import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.Queue;

public class PendingViewQueue {
    private ViewGroup container;
    private boolean initialized = false;
    private Queue<Object> pendingViews = new LinkedList<>();

    public PendingViewQueue(ViewGroup container) {
        this.container = container;
    }
}
