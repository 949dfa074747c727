package app.routes;

import java.util.HashMap;
import java.util.Map;

import route.RouteMeta;

/**
 * The registered route modules by name, and the routes they load, by page path.
 */
public class RouteRegistry {

    /**
     * A later put under the same key replaces the earlier entry.
     */
    public static final Map<String, Class> modules = new HashMap<>();

    /**
     * Keyed by the int path that RouteCard carries.
     */
    public static final Map<Integer, RouteMeta> routes = new HashMap<>();
}
