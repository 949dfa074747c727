/*
 * Stand-in for the ad-tracking SDK's (cn.com.pridevel.mobile.tracking) result watcher, which no
 * registry serves; the tree holds only KgSandBoxInfo, which keeps one and hands it back.
 */
package cn.com.pridevel.mobile.tracking.kugou;

/** Stand-in (ad-tracking SDK): the app's watcher of tracking results that KgSandBoxInfo keeps. */
public interface IResultWatcher {
}
