/*
 * Wraps the check and download of a mini app route in a cold Observable, so nothing runs until
 * subscription and the work runs on whatever scheduler the subscriber picks. The entity is emitted
 * unchanged, and a failed download ends the stream with onError.
 */
package com.zaltatro.android.app.miniapp.engine.download;

import com.zaltatro.android.app.miniapp.route.AppRouteEntity;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * A mini app route as an observable: the route is emitted once its package is there, fetched
 * first from the route's url when its target file is missing (or when forced).
 */
public class RouteObservableFactory {

    public static Observable<AppRouteEntity> create(final boolean force, final AppRouteEntity entity, final String targetRoute) {
        return Observable.fromCallable(new Callable<AppRouteEntity>() {
            @Override
            public AppRouteEntity call() throws Exception {
                // force skips the cache check, so the package is fetched again even when the
                // target file is already there.
                if (force || !AppRouteCache.isRouteFileExists(entity, targetRoute)) {
                    if (!MiniAppDownloader2.downloadPackage("", entity.getUrl(), true, entity, null)) {
                        // An exception thrown inside fromCallable reaches the subscriber as
                        // onError, not as a thrown exception.
                        throw new IllegalStateException("mini app package not loaded: " + entity.getPid());
                    }
                }
                return entity;
            }
        });
    }
}
