/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package com.zaltatro.common.filemanager.p2phelper;

public interface P2POfURLFactory$IP2PPicker {
}
