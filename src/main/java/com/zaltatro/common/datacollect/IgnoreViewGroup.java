package com.zaltatro.common.datacollect;

/**
 * Marks a container view that data collection leaves out of view paths, so the paths of its
 * children do not change when it wraps them.
 */
public interface IgnoreViewGroup {
}
