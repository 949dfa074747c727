/*
 * Stand-in for the ad-tracking SDK's (cn.com.pridevel.mobile.tracking) state forwarder, which no
 * registry serves; the tree holds only KgSandBoxInfo, which keeps one and hands it back.
 */
package cn.com.pridevel.mobile.tracking.kugou;

/** Stand-in (ad-tracking SDK): the app's forwarder of tracking state that KgSandBoxInfo keeps. */
public interface IStateForwarder {
}
