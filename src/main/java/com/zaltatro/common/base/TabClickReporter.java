package com.zaltatro.common.base;

import app.tracking.EventReporter;
import app.tracking.TrackEvent;

/**
 * Reports a click on a tab of the main bottom bar, with the source that the tab bar gives.
 */
public final class TabClickReporter {

    private TabClickReporter() {
    }

    public static void report(int source) {
        // The source goes in as the page id of the bottom_tab_click event.
        EventReporter.getInstance().submit(new TrackEvent().setAction("bottom_tab_click").setPageId(source));
    }
}
