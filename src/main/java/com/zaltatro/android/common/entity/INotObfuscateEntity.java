package com.zaltatro.android.common.entity;

/**
 * Marks an entity whose field names are its JSON names, so the shrinker leaves them unchanged.
 */
public interface INotObfuscateEntity {
}
