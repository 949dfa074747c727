/*
 * A card that holds a list of BravaRoHotItem and optional callbacks, which its play, main-action,
 * progression-selection and expose methods forward to. Each method does nothing when its callback
 * is null. getId returns the same constant for every instance. expose fires its callback at most
 * once per card.
 */
package com.zaltatro.pulu.operncard.bean.impl;

import com.zaltatro.pulu.main.bean.BravaRoHotItem;
import com.zaltatro.pulu.operncard.bean.ICard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BravaRoCard implements ICard {
    private final List<BravaRoHotItem> items;
    private final MainClickAction mainClickAction;
    private final ProgressionClickAction progressionClickAction;
    private final Runnable playAction;
    private final Runnable exposeAction;
    private boolean exposed;

    public BravaRoCard(List<BravaRoHotItem> items,
                                MainClickAction mainClickAction,
                                ProgressionClickAction progressionClickAction,
                                Runnable playAction,
                                Runnable exposeAction) {
        // A null list becomes an immutable empty list; any other list is copied, so later changes
        // to the caller's list do not reach the card.
        this.items = items == null ? Collections.emptyList() : new ArrayList<>(items);
        this.mainClickAction = mainClickAction;
        this.progressionClickAction = progressionClickAction;
        this.playAction = playAction;
        this.exposeAction = exposeAction;
    }

    public void play() {
        if (playAction != null) {
            playAction.run();
        }
    }

    public void performMainAction() {
        if (mainClickAction != null) {
            mainClickAction.run();
        }
    }

    @Override
    public String getId() {
        return "chord_progression_entry_card";
    }

    public void selectProgression(String key) {
        if (progressionClickAction != null) {
            progressionClickAction.onProgressionClick(key);
        }
    }

    public List<BravaRoHotItem> getItems() {
        return items;
    }

    public void expose() {
        // The flag is set before the callback runs, and even when exposeAction is null, so
        // repeated calls never fire it again, including re-entrant calls made from the callback
        // itself.
        if (exposed) {
            return;
        }
        exposed = true;
        if (exposeAction != null) {
            exposeAction.run();
        }
    }

    public interface MainClickAction {
        void run();
    }

    public interface ProgressionClickAction {
        void onProgressionClick(String key);
    }
}
