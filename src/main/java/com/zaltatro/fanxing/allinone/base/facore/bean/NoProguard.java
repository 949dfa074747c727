package com.zaltatro.fanxing.allinone.base.facore.bean;

/**
 * Marks a class whose names are kept as written: beans read from JSON by field name, and callbacks
 * that native code calls by name.
 */
public interface NoProguard {
}
