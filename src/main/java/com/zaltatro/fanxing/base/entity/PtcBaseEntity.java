package com.zaltatro.fanxing.base.entity;

/**
 * Marks a protocol entity: a class filled from the server's JSON, whose field names the shrinker
 * must keep.
 */
public interface PtcBaseEntity {
}
