/*
 * Bundles a route entity with an optional download URL and save path; the route is fixed at
 * construction while the two strings stay public and mutable, left null when a shorter constructor
 * is used.
 */
package com.zaltatro.android.app.miniapp.engine.entity;

import com.zaltatro.common.base.INoProguard;

import com.zaltatro.android.app.miniapp.route.AppRouteEntity;

@SuppressWarnings("unused")
public class AppQueryEntity implements INoProguard {

    public final AppRouteEntity appRouteEntity;

    public String downUrl;
    public String savePath;

    public AppQueryEntity(AppRouteEntity appRouteEntity) {
        this.appRouteEntity = appRouteEntity;
    }

    public AppQueryEntity(AppRouteEntity appRouteEntity, String downUrl) {
        this.appRouteEntity = appRouteEntity;
        this.downUrl = downUrl;
    }

    public AppQueryEntity(AppRouteEntity appRouteEntity, String downUrl, String savePath) {
        this.appRouteEntity = appRouteEntity;
        this.downUrl = downUrl;
        this.savePath = savePath;
    }
}
