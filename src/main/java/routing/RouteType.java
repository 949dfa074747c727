/*
 * Request kinds that `RouterManager.dispatch` switches on. `Method` requests do nothing there.
 */
package routing;

public enum RouteType {
    Fragment
    , Activity
    , Method
    , GetFragClass
}
