/*
 * Annotation with no members; it declares no retention or target, so Java's default class-file
 * retention applies.
 */
package com.zaltatro.svapm.core.common.base.helper;

public @interface DKConfigHelper$Key {
}
