/*
 * Callback with two hooks, each given the RouteCard: onFound and onLost.
 */
package com.zaltatro.android.kgrouter.launcher;

import app.routes.RouteCard;

public interface NavigationCallback {
    void onFound(RouteCard postcard);

    void onLost(RouteCard postcard);
}
