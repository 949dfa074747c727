package com.zaltatro.android.kgrouter.template;

import route.RouteMeta;

import java.util.Map;

/**
 * Route group registration: implementations put their routes into the shared map keyed by integer
 * id and report a module name.
 */
public interface IRouteModule {

    /**
     * Load routes to input
     *
     * @param routes input
     */
    void loadInto(Map<Integer, RouteMeta> routes);

    /**
     * return module name
     *
     * @return name
     */
    String getName();
}
