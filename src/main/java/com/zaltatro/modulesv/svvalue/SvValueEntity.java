package com.zaltatro.modulesv.svvalue;

/**
 * The host's tuning values for the short-video module; a new one holds the defaults.
 */
public class SvValueEntity {
}
