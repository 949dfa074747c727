/*
 * An annotation type with no members and no retention or target declared.
 */
package com.zaltatro.common.useraccount.entity;

public @interface MobileOperatorType {
}
