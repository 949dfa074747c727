/*
 * Empty annotation type with no elements and no retention declared.
 */
package com.zaltatro.page.face;

public @interface MenuItemId {
}
